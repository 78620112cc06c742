// Stand-in for the drag-and-drop library's ItemTouchManager (not served here): a long press picks
// up a row of a RecyclerView and a drag moves it, done by the support library's ItemTouchHelper.
// Only the members the dock's settings call.
package dragdrop;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchManager {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onItemMoved(int position, int nextPosition);

        void onItemMoveEnded(int initialPosition, int previousPosition, boolean orderChanged);

        /** Not called by this stand-in: ItemTouchHelper reports each step as a move. */
        void onItemSwapped(int position, int nextPosition);
    }

    /** Implemented by an adapter whose rows can be dragged. */
    public interface DraggableAdapter {
        void onMoveItem(int fromPosition, int toPosition);
    }

    private DraggableAdapter adapter;
    private OnDragListener dragListener;
    private boolean longPressDragEnabled;
    private int initialPosition = RecyclerView.NO_POSITION;
    private int currentPosition;

    /** ItemTouchHelper needs no wrapper, so the adapter itself is returned. */
    public <A extends RecyclerView.Adapter<?> & DraggableAdapter> A createWrappedAdapter(A adapter) {
        this.adapter = adapter;
        return adapter;
    }

    public void attachTo(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    initialPosition = currentPosition = viewHolder.getAdapterPosition();
                    dragListener.onDragStarted(initialPosition);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                final int from = viewHolder.getAdapterPosition();
                currentPosition = target.getAdapterPosition();
                adapter.onMoveItem(from, currentPosition);
                dragListener.onItemMoved(from, currentPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (initialPosition != RecyclerView.NO_POSITION) {
                    dragListener.onItemMoveEnded(initialPosition, currentPosition, initialPosition != currentPosition);
                    initialPosition = RecyclerView.NO_POSITION;
                }
            }
        }).attachToRecyclerView(recyclerView);
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    /** Swipe to dismiss is not stood in for: rows are never swiped. */
    public void setSwipeEnabled(boolean enabled) {
    }

    /** Drag without the long press (from a handle) is not stood in for. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /** ItemTouchHelper picks a row up after the system's long-press timeout, whatever the delay. */
    public void setDragDelay(int delay) {
    }
}
