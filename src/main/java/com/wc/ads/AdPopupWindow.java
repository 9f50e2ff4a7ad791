/*
 * A PopupWindow that follows a drag. On a down event, dragListener stores the offset from the
 * finger to the popup; on each move, it puts the popup at the finger plus that offset. It returns
 * true once the popup has moved since the down, so a drag is consumed while a tap goes on to the
 * view's click.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/** The floating popup that shows the banner and follows a dragging finger. */
public class AdPopupWindow extends PopupWindow {
    /** The popup's place, -1 until known; kept for the next popup. */
    public static int posX = -1;
    public static int posY = -1;
    public final Activity activity;
    public View contentView;
    private int offsetX;
    private int offsetY;
    private boolean moved;

    public final View.OnTouchListener dragListener = (view, event) -> {
        int x = Math.round(event.getRawX());
        int y = Math.round(event.getRawY());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            offsetX = posX - x;
            offsetY = posY - y;
            moved = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // For example, a popup at 100,50 with a down at 10,10 gives offsets 90,40, and a move
            // to 40,30 then places it at 130,70.
            moved |= offsetX + x != posX || offsetY + y != posY;
            posX = offsetX + x;
            posY = offsetY + y;
            // A width and height of -1 keep the popup's current size.
            update(posX, posY, -1, -1);
        }
        return moved;
    };

    public AdPopupWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }
}
