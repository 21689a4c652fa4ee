package unnamed;

/**
 * A change of the selection in a photo grid, posted by the adapter to its screen.
 * type 1: one file (fid) changed to selected; 2: the date group label changed to selected;
 * 3: everything changed to selected; 4: the selection mode ended; 5: the selection mode started
 * at position with file fid.
 */
public class SelectionEvent {
    public int type;

    public long fid;

    public int position;

    public String label;

    public boolean selected;
}
