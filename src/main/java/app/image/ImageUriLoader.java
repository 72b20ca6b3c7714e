/*
 * Routes an image source to the matching load call on an AsyncImageView, and shows the given
 * default resource whenever the source is missing or no branch can handle it. The public load
 * method switches on the declared type of the source. For the UNSPECIFIED type it hands the raw
 * string to loadFromString, which checks the string's form with ImageUriChecks in a fixed order.
 * The class keeps no state, and its methods are all static.
 */
package app.image;

import media.ImageSource;

import com.zalneren.mario.image.view.AsyncImageView;

/**
 * 加载图片uri工具类
 */

public class ImageUriLoader {
    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private ImageUriLoader() {
    }

    /**
     * The checks run in order: network, resource id, app icon, then APK icon, and the first match
     * wins. A string that passes several checks is handled by the earliest one. There is no
     * video-thumbnail check on this path.
     */
    private static void loadFromString(AsyncImageView imgView, String imageUrl,
                                       int defaultResId) {
        if (ImageUriChecks.isNetworkUrl(imageUrl)) {
            imgView.loadNetworkImage(imageUrl,
                    defaultResId);
        } else if (ImageUriChecks.isResourceId(imageUrl)) {
            // If isResourceId accepts a digit string outside int range, such as "3000000000",
            // parseInt throws and the default image is shown instead.
            try {
                imgView.setStaticImageResource(Integer.parseInt(imageUrl));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                imgView.setStaticImageResource(defaultResId);
            }
        } else if (ImageUriChecks.isAppIconUrl(imageUrl)) {
            imgView.loadAppIcon(imageUrl, defaultResId);
        } else if (ImageUriChecks.isApkIconUrl(imageUrl)) {
            imgView.loadApkIcon(imageUrl,
                    defaultResId);
        } else {
            // A string that matches none of the checks gets only the placeholder.
            imgView.setStaticImageResource(defaultResId);
        }
    }

    /**
     * 设置imgview的uri和默认占位图
     *
     * @see ImageSource#getImageUriType()
     */
    public static void load(AsyncImageView imgView, ImageSource imageUri,
                            int defaultResId) {
        // A null source, a null uri or a null type all give the placeholder, so callers may pass
        // null here. imgView itself is not checked.
        if (imageUri == null || imageUri.getImageUri() == null
                || imageUri.getImageUriType() == null) {
            imgView.setStaticImageResource(defaultResId);
        } else {
            String url = imageUri.getImageUri();
            ImageSource.ImageUriType type = imageUri.getImageUriType();
            switch (type) {
                case NETWORK:
                    imgView.loadNetworkImage(url, defaultResId);
                    break;
                // UNSPECIFIED falls back to guessing the kind from the string itself.
                case UNSPECIFIED:
                    loadFromString(imgView, imageUri.getImageUri(),
                            defaultResId);
                    break;
                case LOCAL_IMAGE_RES:
                    // The uri must be a decimal resource id. A value such as "abc" throws
                    // NumberFormatException and ends on the default resource.
                    try {
                        imgView.setStaticImageResource(Integer
                                .parseInt(url));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        imgView.setStaticImageResource(defaultResId);
                    }
                    break;
                case VIDEO_THUMBNAIL:
                    imgView.loadVideoThumbnail(url, defaultResId);
                    break;
                case APK_ICON:
                    imgView.loadApkIcon(url, defaultResId);
                    break;
                case APP_ICON:
                    imgView.loadAppIcon(url, defaultResId);
                    break;
                // Any enum constant without its own case shows the placeholder.
                default:
                    imgView.setStaticImageResource(defaultResId);
                    break;
            }
        }
    }
}
