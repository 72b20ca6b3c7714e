package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the share SDK's one-key share menu (source shipped with the proprietary SDK, served
 * by no registry). show() lists the share platforms and the custom button set with setCustomerLogo.
 * The platforms' own clients (WeChat, QQ, Weibo) are not here, so picking one shares nothing and
 * says so in a toast; the custom button runs its listener.
 */
public class OnekeyShare {

    /** The platforms the menu offers, in its order. */
    public static final String[] PLATFORMS = {"微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博"};

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private boolean silent;
    private String customerLabel;
    private View.OnClickListener customerListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Silent: a platform shares at once, with no edit page. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** A custom button after the platforms; the logos are not drawn by this menu. */
    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        this.customerLabel = label;
        this.customerListener = listener;
    }

    public void show(final Context context) {
        final int count = PLATFORMS.length + (customerListener != null ? 1 : 0);
        String[] items = new String[count];
        System.arraycopy(PLATFORMS, 0, items, 0, PLATFORMS.length);
        if (count > PLATFORMS.length) {
            items[PLATFORMS.length] = customerLabel;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < PLATFORMS.length) {
                            Toast.makeText(context, PLATFORMS[which] + "客户端不可用，未能分享", Toast.LENGTH_SHORT).show();
                        } else {
                            customerListener.onClick(((AlertDialog) dialog).getListView());
                        }
                    }
                })
                .show();
    }
}
