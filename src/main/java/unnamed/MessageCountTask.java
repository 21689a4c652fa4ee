/*
 * Counts rows at a content URI by querying count(*) with no selection, sort or grouping, and keeps
 * the number in count. parseCursor reads that single column as a long; onResult stores the first
 * parsed value, and getResult returns 0 until then.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class MessageCountTask extends DatabaseJob.QueryTask<Long> {
    private long count;
    private String jobDescription;

    public MessageCountTask(String uri, List<String> projectionIn, String selectionIn, String[] selectionArgsIn, String sortIn, String groupByIn, String havingIn, int limtIn, String description) {
        super(uri, projectionIn, selectionIn, selectionArgsIn, sortIn, groupByIn, havingIn, limtIn);
        count = 0;
        jobDescription = description;
    }

    public static MessageCountTask createCountTask(String uri) {
        List<String> projectionIn = new ArrayList<String>();
        projectionIn.add("count(*)");
        String description = "job to get count of all message";
        return new MessageCountTask(uri, projectionIn, null, null, null, null, null, 0, description);
    }

    @Override
    public Long parseCursor(Context context, Cursor cursor) {
        return cursor.getLong(0);
    }

    @Override
    public Object getResult() {
        return count;
    }

    @Override
    public void onResult(Context context, List<Long> result) {
        // A null context, a null result or an empty list leaves count unchanged, so getResult
        // keeps reporting the old value.
        if (context != null && result != null && result.size() > 0)
            count = result.get(0);
    }
}
