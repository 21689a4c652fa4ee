/*
 * Supplies ListView rows for a list of user feedback entries, each showing category, description,
 * attached pictures, a status label with a progress image, and a nested list of progress steps.
 * getView reuses row views through a ListViewHolder kept as the view tag, then picks one of three
 * show methods by status to fill the step list before handing it to a QuestionProgressAdapter.
 * Taps on the handle and delete texts go to the single FeedbackActionListener set through
 * setListener; delete first opens a confirmation dialog whose DeleteConfirmCallback calls back
 * into that listener. The feedback list is kept by reference, so changes the caller makes to it
 * show on the next getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackCategory;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedbackStatus;
import com.huawei.netopen.module.mysetting.entry.QuestionProgressEntity;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Package-private so DeleteConfirmCallback can read it; it stays null until setListener is
     * called.
     */
    FeedbackActionListener listener;

    /**
     * May be null; getCount and getItem treat a null list as empty.
     */
    private final List<UserFeedback> feedbacks;

    public FeedbackListAdapter(Context context, List<UserFeedback> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
    }

    /**
     * 显示待处理ui
     *
     * @param viewHolder viewHolder
     * @param entities   回复流程实体
     * @param submitTime 提交时间
     */
    private void showUntreatedProgress(ListViewHolder viewHolder, List<QuestionProgressEntity> entities, String submitTime) {
        // Adds two steps, latest first: a waiting step with an empty time, then the submitted step
        // with submitTime. The label colour depends on AppIdUtil.isMaintenance.
        viewHolder.stateText.setText(R.string.untreated);
        viewHolder.stateText.setTextColor(context.getResources().getColor(AppIdUtil.isMaintenance() ? R.color.feedback_blue : R.color.text_orange_v3, null));
        viewHolder.progressImage.setImageResource(com.huawei.netopen.module.mysetting.R.drawable.progress_bar_1);
        entities.add(new QuestionProgressEntity(context.getString(com.huawei.netopen.module.mysetting.R.string.feedback_wait_reply), ""));
        entities.add(new QuestionProgressEntity(context.getString(com.huawei.netopen.module.mysetting.R.string.feedback_ticket_submitted), submitTime));
    }

    /**
     * 显示已回复状态
     *
     * @param viewHolder        viewHolder
     * @param questionProgress  回复流程
     * @param submitTime        问题提交时间
     * @param replyTime         反馈时间
     */
    private void showRepliedProgress(ListViewHolder viewHolder, List<QuestionProgressEntity> questionProgress, String submitTime,
                                     String replyTime) {
        // When isMaintenance is false, this adds three steps (in processing, reply, submitted) and
        // shows progress_bar_2; when it is true, the processing step is left out and
        // progress_bar_1 is shown.
        viewHolder.stateText.setText(R.string.feedback_replied);
        viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.text_color_v3, null));
        viewHolder.progressImage.setImageResource(AppIdUtil.isMaintenance() ? com.huawei.netopen.module.mysetting.R.drawable.progress_bar_1 : com.huawei.netopen.module.mysetting.R.drawable.progress_bar_2);
        if (!AppIdUtil.isMaintenance()) {
            questionProgress.add(new QuestionProgressEntity(context.getString(com.huawei.netopen.module.mysetting.R.string.feedback_in_processing), ""));
        }
        questionProgress.add(new QuestionProgressEntity(context.getString(com.huawei.netopen.module.mysetting.R.string.feedback_reply), replyTime));
        questionProgress.add(new QuestionProgressEntity(context.getString(com.huawei.netopen.module.mysetting.R.string.feedback_ticket_submitted), submitTime));
    }

    /**
     * 显示已解决状态
     *
     * @param viewHolder        viewHolder
     * @param questionProgress  回复流程
     * @param submitTime        问题提交时间
     * @param replyTime         反馈时间
     */
    private void showResolvedProgress(ListViewHolder viewHolder, List<QuestionProgressEntity> questionProgress, String submitTime,
                                      String replyTime) {
        // Always adds three steps, latest first (complete, reply at replyTime, submitted at
        // submitTime), with a green label and progress_bar_2.
        viewHolder.stateText.setText(R.string.feedback_resolved);
        viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.text_green_v3, null));
        viewHolder.progressImage.setImageResource(com.huawei.netopen.module.mysetting.R.drawable.progress_bar_2);
        questionProgress.add(new QuestionProgressEntity(context.getString(com.huawei.netopen.module.mysetting.R.string.feedback_complete), ""));
        questionProgress.add(new QuestionProgressEntity(context.getString(com.huawei.netopen.module.mysetting.R.string.feedback_reply), replyTime));
        questionProgress.add(new QuestionProgressEntity(context.getString(com.huawei.netopen.module.mysetting.R.string.feedback_ticket_submitted), submitTime));
    }

    /**
     * 绑定删除按钮，点击之后弹框确认删除
     *
     * @param viewHolder viewHolder
     * @param feedback   问题反馈
     */
    private void bindDeleteButton(ListViewHolder viewHolder, UserFeedback feedback) {
        // Set again on every bind, replacing the listener a recycled row had, so the dialog always
        // refers to the feedback now shown in that row.
        viewHolder.deleteText.setOnClickListener(v ->
                DialogUtil.showCommonDialog(context, R.string.notice, com.huawei.netopen.module.mysetting.R.string.feedback_delete_ticket_tips,
                        new DeleteConfirmCallback(this, feedback)));
    }

    /**
     * 绑定问题类型
     *
     * @param viewHolder    viewHolder
     * @param feedback      问题反馈
     */
    private void bindCategory(ListViewHolder viewHolder, UserFeedback feedback) {
        UserFeedbackCategory feedbackCategory = feedback.getFeedbackCategory();
        // Any category other than DEVICE, NETWORK or OTHERS, including null, falls through to the
        // ue_problem text.
        if (feedbackCategory == UserFeedbackCategory.DEVICE) {
            viewHolder.categoryText.setText(R.string.feedback_type_dev_problem);
        } else if (feedbackCategory == UserFeedbackCategory.NETWORK) {
            viewHolder.categoryText.setText(R.string.feedback_type_net_problem);
        } else if (feedbackCategory == UserFeedbackCategory.OTHERS) {
            viewHolder.categoryText.setText(R.string.feedback_type_others);
        } else {
            viewHolder.categoryText.setText(R.string.feedback_type_ue_problem);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing.
        return feedbacks == null ? 0 : feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbacks == null ? null : feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder;
        // A recycled row already carries its holder as the tag, which avoids repeating the
        // findViewById calls.
        if (convertView != null) {
            viewHolder = (ListViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so the item root's layout params are not resolved against
            // the ListView.
            convertView = LayoutInflater.from(context).inflate(com.huawei.netopen.module.mysetting.R.layout.layout_question_type_item, null);
            viewHolder = new ListViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final UserFeedback feedback = feedbacks.get(position);
        // 绑定问题反馈类型
        bindCategory(viewHolder, feedback);
        // 描述
        String content = FeedbackOptionsProvider.formatContent(feedback.getContent());
        viewHolder.descriptionText.setText(content);
        // Reset on every bind because a recycled row keeps whatever background it had before.
        viewHolder.itemLayout.setBackground(context.getDrawable(R.drawable.bg_card_v2));
        // 图片url
        List<String> picUrlList = feedback.getPicUrlList();
        final UserFeedbackStatus status = feedback.getStatus();
        // A fresh step list for each bind, filled in by whichever show method the status selects.
        List<QuestionProgressEntity> questionProgress = new ArrayList<>();
        // 问题提交时间
        String submitTime = FormatTimeUtil.formatDataTime("yyyy-MM-dd HH:mm", feedback.getDateTime());
        // 回复时间
        String replyTime = FormatTimeUtil.formatDataTime("yyyy-MM-dd HH:mm", feedback.getReply().getDateTime());
        // Made visible explicitly each time, since a recycled row could carry a different
        // visibility.
        viewHolder.deleteText.setVisibility(View.VISIBLE);
        bindDeleteButton(viewHolder, feedback);
        // PENDING_REPLY selects the untreated layout and RESOLVED the resolved one; every other
        // status, including null, is shown as replied.
        if (status == UserFeedbackStatus.PENDING_REPLY) {
            showUntreatedProgress(viewHolder, questionProgress, submitTime);
        } else if (status == UserFeedbackStatus.RESOLVED) {
            showResolvedProgress(viewHolder, questionProgress, submitTime, replyTime);
        } else {
            showRepliedProgress(viewHolder, questionProgress, submitTime, replyTime);
        }

        // The lambda captures this bind's position and feedback, but it reads the listener field
        // and the status only when the tap happens.
        viewHolder.handleText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFeedbackHandle(position, feedback.getFeedbackId(), feedback.getStatus());
            }
        });

        // The picture grid is hidden for a null or empty URL list; otherwise it gets a new
        // ReadOnlyImageGridAdapter on each bind.
        if (picUrlList == null || picUrlList.isEmpty()) {
            viewHolder.imageGrid.setVisibility(View.GONE);
        } else {
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
            viewHolder.imageGrid.setAdapter(new ReadOnlyImageGridAdapter(context, picUrlList));
        }
        // Only the last row shows the blank spacer; for example, with five items, only position 4
        // makes it visible.
        viewHolder.blankView.setVisibility(position == feedbacks.size() - 1 ? View.VISIBLE : View.GONE);
        // Each bind builds a new adapter over this row's step list, so a recycled row never shows
        // an earlier row's steps.
        viewHolder.progressList.setAdapter(new QuestionProgressAdapter(context, questionProgress));
        return convertView;
    }

    /**
     * 设置列表项事件监听
     *
     * @param listener 事件接口
     */
    public void setListener(FeedbackActionListener listener) {
        // Replaces any earlier listener, and rows already on screen pick up the new one as well,
        // because their click handlers read this field when tapped.
        this.listener = listener;
    }

    /**
     * Callbacks the host implements; the adapter calls onFeedbackHandle on handle taps and
     * onFeedbackDeleted after a confirmed delete.
     */
    public interface FeedbackActionListener {

        void onImageClicked(String url);

        void onFeedbackHandle(int position, String id, UserFeedbackStatus status);

        void onFeedbackDeleted(UserFeedback feedback);
    }

    /**
     * Caches the row's views, which are looked up once per inflated row and then reused through
     * the view tag.
     */
    static class ListViewHolder {

        TextView stateText;

        TextView categoryText;

        TextView descriptionText;

        GridView imageGrid;

        ImageView progressImage;

        ListView progressList;

        TextView handleText;

        TextView deleteText;

        LinearLayout itemLayout;

        View blankView;

        ListViewHolder(View view) {
            stateText = view.findViewById(com.huawei.netopen.module.mysetting.R.id.state);
            categoryText = view.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_number);
            descriptionText = view.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_description);
            imageGrid = view.findViewById(com.huawei.netopen.module.mysetting.R.id.image_gridview);
            progressImage = view.findViewById(com.huawei.netopen.module.mysetting.R.id.iv_progress_bar);
            progressList = view.findViewById(com.huawei.netopen.module.mysetting.R.id.progress_listview);
            handleText = view.findViewById(com.huawei.netopen.module.mysetting.R.id.handle);
            deleteText = view.findViewById(com.huawei.netopen.module.mysetting.R.id.tv_question_type_item_delete);
            itemLayout = view.findViewById(com.huawei.netopen.module.mysetting.R.id.ll_feedback_item);
            blankView = view.findViewById(com.huawei.netopen.module.mysetting.R.id.view_blank);
        }
    }
}
