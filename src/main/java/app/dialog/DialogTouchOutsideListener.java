/*
 * Forwards touches outside a dialog's inset content area to the dialog as outside touches, and
 * lets touches inside pass through. The constructor keeps the inset's left and top edges and the
 * window touch slop. onTouch works out the content bounds again from the live content view on
 * every event.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchOutsideListener implements View.OnTouchListener {
    public final Dialog appDialog;
    public final int top;
    public final int touchSlop;
    public final int left;

    public DialogTouchOutsideListener(Dialog dialog, Rect rect) {
        this.appDialog=dialog;
        this.left =rect.left;
        this.top =rect.top;
        Context context=dialog.getContext();
        // Scaled window touch slop, used below to place a rewritten event just beyond the window
        // edge.
        this.touchSlop=ViewConfiguration.get(context).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches inside the inset content area are left alone; others are forwarded to the dialog
        View contentView=view.findViewById(android.R.id.content);
        // right and bottom are the far edges of the content; content left 0, width 300,
        // inset 24 spans 24 to 324.
        int contentLeft=contentView.getLeft()+this.left;
        int right=contentView.getWidth()+contentLeft;
        int topInset =this.top;
        int contentTop=contentView.getTop()+topInset;
        int bottom=contentView.getHeight()+contentTop;
        if (new RectF(contentLeft,contentTop,right,bottom).contains(motionEvent.getX(),motionEvent.getY())) {
            return false;
        }
        MotionEvent forwardedEvent=MotionEvent.obtain(motionEvent);
        // Action 1 is ACTION_UP. Changing the copy to ACTION_OUTSIDE (4) lets the dialog read the
        // release as an outside touch.
        if (motionEvent.getAction()==1) {
            forwardedEvent.setAction(4);
        }
        int sdkInt=Build.VERSION.SDK_INT;
        // Below API 28 the copy becomes ACTION_DOWN (0) at (-slop-1, -slop-1), which overrides the
        // change above. A slop of 8 gives (-9, -9), one pixel past the slop margin.
        if (sdkInt < 28) {
            forwardedEvent.setAction(0);
            int slop=this.touchSlop;
            forwardedEvent.setLocation(-slop-1,-slop-1);
        }
        view.performClick();
        boolean handled=this.appDialog.onTouchEvent(forwardedEvent);
        return handled;
    }


}
