package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.R;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Requests of the storage device's secret box: list the boxes, create one with its password and
 * two security questions, log in, change the password (with the old password or with the
 * answers) and change the questions. Each change returns the device's error code; 0 is success.
 */
public final class SecretBoxManager {
    public static final String TAG = "SecretBoxManager";

    public static final String QUERY_METHOD = "cofferQuery";

    public static final String CREATE_METHOD = "cofferCreate";

    public static final String LOGIN_METHOD = "cofferLogin";

    public static final String MODIFY_PASSWORD_METHOD = "cofferModifyPassword";

    public static final String RESET_PASSWORD_METHOD = "cofferResetPassword";

    public static final String MODIFY_QUESTION_METHOD = "cofferModifyQuestion";

    /**
     * Device codes the screens tell apart.
     */
    public static final int CODE_SUCCESS = 0;

    public static final int CODE_PASSWORD_ERROR = 4102;

    public static final int CODE_NETWORK_ERROR = 4106;

    public static final int CODE_ANSWER_ERROR = 4108;

    private static final SecretBoxManager INSTANCE = new SecretBoxManager();

    private SecretBoxManager() {
    }

    public static SecretBoxManager getInstance() {
        return INSTANCE;
    }

    /**
     * The boxes of the device. A failed request gives an empty list.
     */
    public Single<List<SecretBoxItem>> getSecretBoxList() {
        return HttpConfigurator.getInstance().newRequest().setCmdType(QUERY_METHOD)
                .addParaWithoutOpId(new JSONObject()).newAuthCall().toBaseResponseSingle()
                .map(SecretBoxManager::parseSecretBoxes)
                .onErrorReturnItem(Collections.emptyList());
    }

    public Single<List<SecretBoxItem>> querySecretBoxes() {
        return getSecretBoxList();
    }

    /**
     * Creates the box on the disk sn with its password and two questions with their answers.
     */
    public Single<Integer> createSecretBox(String sn, String password, String question1, String answer1,
            String question2, String answer2) {
        JSONObject para = new JSONObject();
        para.put("sn", sn);
        para.put("password", password);
        para.put("questions", questionArray(question1, answer1, question2, answer2));
        return send(CREATE_METHOD, para);
    }

    /**
     * Opens the box with its password; the device refuses a wrong one with CODE_PASSWORD_ERROR.
     */
    public Single<Integer> login(String sn, String password) {
        JSONObject para = new JSONObject();
        para.put("sn", sn);
        para.put("password", password);
        return send(LOGIN_METHOD, para);
    }

    /**
     * Changes the password; the old one must be right.
     */
    public Single<Integer> changePassword(String sn, String oldPassword, String newPassword) {
        JSONObject para = new JSONObject();
        para.put("sn", sn);
        para.put("oldPassword", oldPassword);
        para.put("newPassword", newPassword);
        return send(MODIFY_PASSWORD_METHOD, para);
    }

    /**
     * Sets a new password when both answers to the box's questions are right.
     */
    public Single<Integer> resetPasswordByAnswers(String sn, String newPassword, String answer1, String answer2) {
        JSONObject para = new JSONObject();
        para.put("sn", sn);
        para.put("newPassword", newPassword);
        JSONArray answers = new JSONArray();
        answers.add(answer1);
        answers.add(answer2);
        para.put("answers", answers);
        return send(RESET_PASSWORD_METHOD, para);
    }

    /**
     * Replaces the two questions and answers; the password must be right.
     */
    public Single<Integer> updateSecurityQuestions(String sn, String password, String question1, String answer1,
            String question2, String answer2) {
        JSONObject para = new JSONObject();
        para.put("sn", sn);
        para.put("password", password);
        para.put("questions", questionArray(question1, answer1, question2, answer2));
        return send(MODIFY_QUESTION_METHOD, para);
    }

    /**
     * Shows the outcome of a change: success closes the screen, the known codes have their own
     * message and any other code the generic failure.
     */
    public static void handleResult(int code, Activity activity) {
        switch (code) {
            case CODE_SUCCESS:
                NasToastUtil.showToast(R.string.nas_operate_success);
                activity.finish();
                break;
            case CODE_NETWORK_ERROR:
                NasToastUtil.showToast(R.string.network_connect_failed);
                break;
            case CODE_PASSWORD_ERROR:
                NasToastUtil.showToast(R.string.pwd_or_net_error);
                break;
            case CODE_ANSWER_ERROR:
                NasToastUtil.showToast(R.string.answer_or_net_error);
                break;
            default:
                NasToastUtil.showToast(R.string.nas_operate_failed);
        }
    }

    private static JSONArray questionArray(String question1, String answer1, String question2, String answer2) {
        JSONArray questions = new JSONArray();
        JSONObject first = new JSONObject();
        first.put("question", question1);
        first.put("answer", answer1);
        questions.add(first);
        JSONObject second = new JSONObject();
        second.put("question", question2);
        second.put("answer", answer2);
        questions.add(second);
        return questions;
    }

    private static Single<Integer> send(String method, JSONObject para) {
        return HttpConfigurator.getInstance().newRequest().setCmdType(method).addParaWithoutOpId(para)
                .newAuthCall().toBaseResponseSingle()
                .map(response -> {
                    if (!response.isSuccess()) {
                        LogUtils.logInfo(TAG, method + " failed, errorCode is " + response.errorCode);
                    }
                    return response.errorCode;
                });
    }

    /**
     * The reply is a list of boxes, either bare or under "List": each with "sn", "password" and
     * "questions" (texts, or objects holding "question").
     */
    public static List<SecretBoxItem> parseSecretBoxes(BaseResponse response) {
        List<SecretBoxItem> items = new ArrayList<>();
        if (!response.isSuccess() || BaseStringUtils.isEmpty(response.data)) {
            LogUtils.logInfo(TAG, "query secret box failed, errorCode is " + response.errorCode);
            return items;
        }
        String text = response.data.trim();
        JSONArray boxes;
        if (text.startsWith("[")) {
            boxes = JSON.parseArray(text);
        } else {
            boxes = JSON.parseObject(text).getJSONArray("List");
        }
        if (boxes == null) {
            return items;
        }
        for (int i = 0; i < boxes.size(); i++) {
            JSONObject box = boxes.getJSONObject(i);
            List<Question> questions = new ArrayList<>();
            JSONArray questionArray = box.getJSONArray("questions");
            if (questionArray != null) {
                for (int j = 0; j < questionArray.size(); j++) {
                    Object question = questionArray.get(j);
                    questions.add(new Question(question instanceof JSONObject
                            ? ((JSONObject) question).getString("question") : String.valueOf(question)));
                }
            }
            items.add(new SecretBoxItem(box.getString("sn"), box.getString("password"), questions));
        }
        return items;
    }
}
