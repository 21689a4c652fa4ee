package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The list of the user's feedback: per row its content, time and status, and the phone to call
 * back; a tap on a row or on the phone goes to the listeners.
 */
public class FeedbackAdapter extends BaseAdapter {
    private final Context context;

    private final List<UserFeedback> feedbacks;

    private final int layoutRes;

    private OnPhoneClickListener phoneClickListener;

    private OnFeedbackActionListener feedbackActionListener;

    public FeedbackAdapter(Context context, List<UserFeedback> feedbacks) {
        this(context, feedbacks, 0);
    }

    /**
     * @param layoutRes the row layout, its content filled in here; 0 for a plain row
     */
    public FeedbackAdapter(Context context, List<UserFeedback> feedbacks, int layoutRes) {
        this.context = context;
        this.feedbacks = feedbacks;
        this.layoutRes = layoutRes;
    }

    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        this.phoneClickListener = listener;
    }

    public void setOnFeedbackActionListener(OnFeedbackActionListener listener) {
        this.feedbackActionListener = listener;
    }

    @Override
    public int getCount() {
        return feedbacks == null ? 0 : feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews row;
        View view = convertView;
        if (view == null) {
            LinearLayout container = layoutRes != 0
                ? (LinearLayout) LayoutInflater.from(context).inflate(layoutRes, parent, false)
                : new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            row = new RowViews(new TextView(context), new TextView(context), new TextView(context));
            container.addView(row.content);
            container.addView(row.time);
            container.addView(row.phone);
            container.setTag(row);
            view = container;
        } else {
            row = (RowViews) view.getTag();
        }
        UserFeedback feedback = feedbacks.get(position);
        row.content.setText(TextUtils.isEmpty(feedback.getContent()) ? feedback.getDetail() : feedback.getContent());
        String time = feedback.getDateTime() == null ? ""
            : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(feedback.getDateTime());
        UserFeedbackStatus status = feedback.getStatus();
        row.time.setText(status == null ? time : time + "  " + status.name());
        row.phone.setText(feedback.getPhone());
        row.phone.setOnClickListener(v -> {
            if (phoneClickListener != null && !TextUtils.isEmpty(feedback.getPhone())) {
                phoneClickListener.onPhoneClick(feedback.getPhone());
            }
        });
        if (feedbackActionListener != null) {
            view.setOnClickListener(v -> feedbackActionListener.onItemClick(position, firstPicture(feedback), status));
            // A feedback waiting for the user's comment is answered from its status.
            row.time.setOnClickListener(status == UserFeedbackStatus.PENDING_COMMENT
                ? v -> feedbackActionListener.onFeedbackClick(feedback) : null);
        }
        return view;
    }

    private static String firstPicture(UserFeedback feedback) {
        List<String> pictures = feedback.getPicUrlList();
        return pictures == null || pictures.isEmpty() ? "" : pictures.get(0);
    }

    /**
     * Told the phone number the user tapped, to call it.
     */
    public interface OnPhoneClickListener {
        void onPhoneClick(String phoneNumber);
    }

    /**
     * Told which feedback the user opened.
     */
    public interface OnFeedbackActionListener {
        void onItemClick(int index, String imgPreUrl, UserFeedbackStatus status);

        void onFeedbackClick(UserFeedback userFeedback);
    }

    private static final class RowViews {
        final TextView content;

        final TextView time;

        final TextView phone;

        RowViews(TextView content, TextView time, TextView phone) {
            this.content = content;
            this.time = time;
            this.phone = phone;
        }
    }
}
