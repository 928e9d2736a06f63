/*
 * Reserves headerHeight pixels above every item the callback marks as a header and draws that
 * header's text into the space. When sticky, it also pins the header of the section that holds the
 * first visible child to the top. That pinned header is pushed up as the next drawn header reaches
 * it.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a section header above each item that starts a section; when sticky, the header of the
 * section at the top stays pinned there.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    public interface SectionCallback {
        boolean isHeader(int position);

        CharSequence getHeaderText(int position);
    }

    /**
     * Height in pixels of the reserved space and of each drawn header band.
     */
    private final int headerHeight;
    private final boolean sticky;
    private final SectionCallback callback;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeaderItemDecoration(int headerHeight, boolean sticky, SectionCallback callback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.callback = callback;
        background.setColor(Color.parseColor("#EEEEEE"));
        text.setColor(Color.DKGRAY);
        // Text is half the band height, so a 48-pixel header draws 24-pixel text.
        text.setTextSize(headerHeight / 2f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && callback.isHeader(position)) {
            // The gap opens only above header items; without it, the header band would cover the
            // item's own content.
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Tracks the highest header drawn in this pass; it stays at MAX_VALUE when no header is
        // visible.
        int lastDrawnTop = Integer.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && callback.isHeader(position)) {
                int top = child.getTop() - headerHeight;
                drawHeader(canvas, parent, top, callback.getHeaderText(position));
                lastDrawnTop = Math.min(lastDrawnTop, top);
            }
        }
        // The pinned header is drawn only when no header drawn in this pass already sits at or
        // above the top edge.
        if (sticky && parent.getChildCount() > 0 && lastDrawnTop > 0) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(0));
            // Walks back from the first visible child to the header that starts its section. The
            // walk stops at position 0 even when that item is not a header.
            while (position > 0 && !callback.isHeader(position)) {
                position--;
            }
            if (position != RecyclerView.NO_POSITION) {
                // The pinned band sits at 0 until the next header comes near. With headerHeight 48
                // and the next header at top 20, it is drawn at -28 so that its bottom meets that
                // header. With no header drawn, min(0, MAX_VALUE - 48) gives 0.
                drawHeader(canvas, parent, Math.min(0, lastDrawnTop - headerHeight), callback.getHeaderText(position));
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int top, CharSequence header) {
        canvas.drawRect(parent.getLeft(), top, parent.getRight(), top + headerHeight, background);
        // The baseline sits at 70% of the band height and 16 pixels inside the left padding.
        canvas.drawText(String.valueOf(header), parent.getPaddingLeft() + 16, top + headerHeight * 0.7f, text);
    }
}
