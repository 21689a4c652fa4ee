/*
 * Shows the message thread for one message category and lets the user type and send replies. The
 * category comes from the intent's "model" parcelable. init creates the presenter and then passes
 * the launch intent through onNewIntent. That resets the layout, and loadCategoryFromIntent
 * records the category in shared preferences, builds the views and asks the presenter to load. The
 * presenter answers through showMessages and showMoreMessages. When the list reaches its top, the
 * activity posts itself as a delayed Runnable to load again. A global layout listener publishes
 * keyboard visibility to BaseApplication, which the list's touch listener reads to hide the
 * keyboard. onDestroy clears the preference keys, detaches the listener and drops the presenter.
 */
package com.huawei.netopen.module.setting.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.homenetwork.common.view.XListViewHeader;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.tools.DisplayUtil;
import com.huawei.netopen.module.setting.R;
import com.huawei.netopen.module.setting.entry.MessageCategoryModel;
import com.huawei.netopen.module.setting.entry.MessageModel;

import java.util.List;

import unnamed.MessageListAdapter;
import unnamed.SendMessagePresenter;
import unnamed.SendMessagePresenterImpl;
import unnamed.SendMessageView;

/**
 * 消息列表页面
 */
public class SendMessageActivity extends UIActivity implements View.OnClickListener, SendMessageView,
        BaseHandler.BaseHandlerCallBack, Runnable {
    /**
     * The keyboard counts as shown when the visible frame is under 80% of the decor height. For
     * example, 1200 px visible in a 2000 px decor gives 0.6, which reads as shown.
     */
    private static final float KEYBOARD_SHOWN_RATIO = 0.8F;

    /**
     * Converted to pixels once in initView. It is used both as the load-more header's height and
     * as the top offset when restoring position after more messages arrive.
     */
    private static final int HEADER_HEIGHT_DP = 60;

    /**
     * Applied through a LengthFilter, so typed or pasted text beyond this many characters is cut
     * off.
     */
    private static final int MAX_INPUT_LENGTH = 500;

    /**
     * Delay between reaching the top of the list and run() asking the presenter to load.
     */
    private static final int LOAD_MORE_DELAY_MS = 1000;

    private SendMessagePresenter presenter;

    private View rootView;

    private EditText inputEdit;

    private ListView messageList;

    private Button sendButton;

    private XListViewHeader loadMoreHeader;

    private MessageListAdapter messageAdapter;

    private MessageCategoryModel category;

    /**
     * Last keyboard state seen by the layout listener, kept so that only changes are pushed to
     * BaseApplication.
     */
    private boolean softInputShown;

    /**
     * Gates loading more. It is set from the size of each result and cleared in onScroll before
     * posting, so repeated scroll callbacks at the top post one load until the presenter reports
     * back.
     */
    private boolean hasMoreMessages;

    private int headerHeightPx;

    /**
     * Reads category.getMsgSrc(), so it must run after category is set and after setContentView.
     * The adapter is created last, which showMessages checks for.
     */
    private void initView() {
        View topLayout = findViewById(R.id.send_msg_top);
        View leftButton = topLayout.findViewById(com.huawei.netopen.common.R.id.topdefault_leftbutton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        TextView title = topLayout.findViewById(com.huawei.netopen.common.R.id.topdefault_centertitle);
        title.setText(category.getMsgSrc());
        sendButton = findViewById(R.id.btn_category_send);
        sendButton.setOnClickListener(this);

        loadMoreHeader = new XListViewHeader(this);
        headerHeightPx = DisplayUtil.dip2px(this, HEADER_HEIGHT_DP);
        messageList = findViewById(R.id.lv_send_msg);
        rootView = getWindow().getDecorView();
        // Listener is removed again in onDestroy when rootView was set.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        setListener();

        inputEdit = findViewById(R.id.et_category_sendmessage);
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
        inputEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button gets the active style while the input holds any character and
                // the muted style when it is empty.
                if (s.length() > 0) {
                    sendButton.setBackgroundResource(R.drawable.bg_loginbtn);
                    sendButton.setTextColor(getColor(com.huawei.netopen.common.R.color.white));
                } else {
                    sendButton.setBackgroundResource(R.drawable.message_btn_bg);
                    sendButton.setTextColor(getColor(com.huawei.netopen.common.R.color.black50));
                }
            }
        });
        messageAdapter = new MessageListAdapter();
    }

    private void loadCategoryFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // If the extra is missing, no views are wired and nothing is loaded, and rootView stays
        // null.
        category = intent.getParcelableExtra("model");
        if (category != null) {
            AppSharedPreferences.setString("CURRENT_CATEGORYTYPE", "SERVICE_MESSAGE");
            AppSharedPreferences.setString("CURRENT_CATEGORYNAMEID", "SERVICE_MESSAGE");
            AppSharedPreferences.setString("CURRENT_OMUSER", category.getMsgSrc());
            initView();
            presenter.setCategory(category);
            presenter.loadMessages();
        }
    }

    private void handleViewClick(View view) {
        int id = view.getId();
        if (id == com.huawei.netopen.common.R.id.topdefault_leftbutton) {
            finish();
        } else if (id == R.id.btn_category_send) {
            // Sends the trimmed text and clears the input straight away, without waiting for the
            // send result.
            presenter.sendMessage(inputEdit.getText().toString().trim(), category.getMsgSrc());
            inputEdit.setText("");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            /**
             * @param view
             * @param firstVisibleItem 当前能看见的第一个列表项ID（从0开始）
             * @param visibleItemCount 当前能看见的列表项个数（小半个也算）
             * @param totalItemCount 列表项共数
             */
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 根据是否下拉判断是否进行加载更多
                if (hasMoreMessages && firstVisibleItem == 0) {
                    // Cleared before posting so that further onScroll calls at position 0 do not
                    // queue more loads.
                    hasMoreMessages = false;
                    // The Runnable is this activity, so the delayed call lands in run().
                    new Handler().postDelayed(SendMessageActivity.this, LOAD_MORE_DELAY_MS);
                }
            }
        });
        messageList.setOnTouchListener((v, event) -> {
            if (BaseApplication.getInstance().isSoftInputState()) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(messageList.getWindowToken(), 0); // 隐藏键盘
            }
            // Returning false leaves the touch to the list, so scrolling still works after the
            // keyboard is hidden.
            return false;
        });
    }

    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            boolean isSoftInputShown = ((double) (r.bottom - r.top) / rootView.getHeight()) < KEYBOARD_SHOWN_RATIO;
            // XOR is true only when the new state differs from the stored one.
            if (softInputShown ^ isSoftInputShown) {
                softInputShown = isSoftInputShown;
                BaseApplication.getInstance().setSoftInputState(softInputShown);
            }
        }
    };

    @Override
    public void showMessages(List<MessageModel> messages) {
        // Treats 20 as a full page: 20 or more results mean older messages may remain. The header
        // is added only when the list has none yet, so it is never added twice.
        hasMoreMessages = messages.size() >= 20;
        if (hasMoreMessages && messageList.getHeaderViewsCount() == 0) {
            messageList.addHeaderView(loadMoreHeader);
            loadMoreHeader.setVisiableHeight(headerHeightPx);
        }
        if (messageAdapter != null) {
            messageAdapter.setItems(messages);
            messageList.setAdapter(messageAdapter);
            // Selects the last item so the list opens at its end.
            messageList.setSelection(messages.size() - 1);
        }
    }

    @Override
    public void showMoreMessages(List<MessageModel> messages, int firstVisiblePosition) {
        // The position argument is used as the page test: 20 or more keeps loading enabled, while
        // fewer collapses the header to zero height.
        hasMoreMessages = firstVisiblePosition >= 20;
        if (!hasMoreMessages) {
            loadMoreHeader.setVisiableHeight(0);
        }
        // A position of 0 leaves the list as it is. Otherwise the item at that position is placed
        // headerHeightPx below the top, so the view does not jump to the start.
        if (firstVisiblePosition > 0 && messageAdapter != null) {
            messageAdapter.setItems(messages);
            messageList.setAdapter(messageAdapter);
            messageList.setSelectionFromTop(firstVisiblePosition, headerHeightPx);
        }
    }

    @Override
    public void callBack(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must exist before onNewIntent, since loadCategoryFromIntent calls the presenter.
        presenter = new SendMessagePresenterImpl(this);
        presenter.onCreate();
        onNewIntent(getIntent());
    }

    @Override
    public void onClick(View view) {
        // handleViewClick runs only when ActivityUtil.isFastDoubleClick() returns true.
        if (!ActivityUtil.isFastDoubleClick()) {
            return;
        }
        handleViewClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSharedPreferences.setString("CURRENT_CATEGORYTYPE", "");
        AppSharedPreferences.setString("CURRENT_CATEGORYNAMEID", "");
        AppSharedPreferences.setString("CURRENT_OMUSER", "");
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        presenter.onDestroy();
        // Nulling the presenter makes a still-pending delayed run() do nothing.
        presenter = null;
    }

    @Override
    public void run() {
        if (presenter != null) {
            presenter.loadMessages();
        }
    }

    @Override
    protected void setStatusBar(int localColor, boolean showIcon, boolean topLayoutVisible) {
        // Ignores the passed color and icon flag, always using the theme color with showIcon
        // false.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, topLayoutVisible);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-inflates the layout so initView binds fresh views for the new intent.
        setContentView(R.layout.activity_send_message);
        loadCategoryFromIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the app as foreground while this screen is visible, and onStop marks it as
        // background again.
        BaseApplication.getInstance().setBackground(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaseApplication.getInstance().setBackground(true);
    }
}
