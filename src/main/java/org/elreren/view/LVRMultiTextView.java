/*
 * Builds a group view that shows a decoded drawable as its background and holds two text children
 * side by side. Each child is half the padded content width and height. createBitmap separately
 * draws a full-size bitmap with a smaller text tile pasted into its upper right.
 */
package org.elreren.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.elreren.GVRContext;
import org.elreren.R;

public class LVRMultiTextView extends LVR2DViewGroup
{

    public void AddText()
    {

    }

    public LVRMultiTextView(GVRContext context,LVRAttr attr,int textColor)
    {
        super(context,attr);
        Bitmap bitmap= BitmapFactory.decodeResource(context.getActivity().getResources(),
                R.drawable.tree);
        setImage(bitmap);
        // Each child gets half of the width left after paddings[0] and paddings[1]; e.g. a width
        // of 400 with paddings of 10 and 10 gives 190. The height is computed the same way from
        // paddings[2] and paddings[3].
        int childWidth=(mAttr.width-mAttr.paddings[0]-mAttr.paddings[1])/2;
        int childHeight=(mAttr.height-mAttr.paddings[2]-mAttr.paddings[3])/2;
        LVRAttr childAttr= new LVRAttr.Builder(0,0,childWidth,childHeight).build();
        // By parameter order, Color.BLUE becomes the glyph color and this constructor's textColor
        // becomes the child's background canvas color.
        LVRTextView lvrTextView1=new LVRTextView(context,childAttr,"you are dump",Color.BLUE,textColor,20);

        lvrTextView1.detachRenderData();
        this.addChild(lvrTextView1);
        // The second child starts at the first child's width plus paddings[0]; with the numbers
        // above, x = 190 + 10 = 200.
        childAttr=new LVRAttr.Builder(lvrTextView1.mAttr.width+mAttr.paddings[0],0,childWidth,childHeight).build();
        LVRTextView lvrTextView2=new LVRTextView(context,childAttr,"I am not dump",Color.YELLOW,textColor,20);
        lvrTextView2.detachRenderData();
        this.addChild(lvrTextView2);

    }
    public Bitmap createBitmap()
    {

        Bitmap textbitmap = Bitmap.createBitmap(mAttr.width/2,mAttr.height/3,Bitmap.Config.ARGB_8888);
        Canvas core = new Canvas(textbitmap);
        
        Paint prain = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        prain.setTextSize(20);
        prain.setTextAlign(Paint.Align.LEFT);
        prain.setColor(Color.CYAN);
        Paint.FontMetrics fontMetrics = prain.getFontMetrics();

        int textHeight =(int) (fontMetrics.bottom - fontMetrics.top);
        float x = 0;
        float y = 20;
        core.drawColor(Color.DKGRAY);
        core.drawText("i hate you",x,y,prain);
        
        Bitmap bmp = Bitmap.createBitmap(mAttr.width,mAttr.height,Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bmp);
        Paint pbroom = new Paint(Paint.ANTI_ALIAS_FLAG);
        pbroom.setTextSize(50);
        pbroom.setTextAlign(Paint.Align.LEFT);
        pbroom.setColor(Color.MAGENTA);
        fontMetrics = pbroom.getFontMetrics();
        textHeight =(int) (fontMetrics.bottom - fontMetrics.top);
        x = 0;
        y = 50;
        canvas.drawColor(Color.GREEN);
        canvas.drawText("i love you!",x,y,pbroom);

        // The tile is pasted at x = width/2, y = 0. For a 400x300 view the 200x100 tile lands at
        // (200,0) and covers the top of the right half.
        canvas.drawBitmap(textbitmap,mAttr.width/2,0,prain);
        return bmp;
    }

}
