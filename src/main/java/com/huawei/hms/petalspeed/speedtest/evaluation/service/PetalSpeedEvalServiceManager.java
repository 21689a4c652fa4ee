/*
 * Manages two speed-test evaluation models, primary and secondary, through one process-wide
 * instance. initialize queues work on a single-thread executor. That work first runs updateModels,
 * which keeps the local model files while they still pass a count and refresh-window check.
 * Otherwise it queries the server, verifies the local files against the returned signatures, and
 * downloads each listed model when verification fails. It then runs loadModelsFromDisk, which
 * builds an SpeedTestEstimator from each of the two files, choosing primary or secondary by the
 * file-name suffix. evaluate, getModelVersion, getModelSign and release then act on whichever
 * model the boolean selects, under the instance lock.
 */
package com.huawei.hms.petalspeed.speedtest.evaluation.service;

import android.os.Build;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.petalspeed.speedtest.EvalModel;
import com.huawei.hms.petalspeed.speedtest.EvalSupportChecker;
import com.huawei.hms.petalspeed.speedtest.EvaluationModelConfig;
import com.huawei.hms.petalspeed.speedtest.EvaluationResult;
import com.huawei.hms.petalspeed.speedtest.SpeedTestEstimator;
import com.huawei.hms.petalspeed.speedtest.SpeedTestEvaluationModelBuilder;
import com.huawei.hms.petalspeed.speedtest.common.SpeedPreferencesManager;
import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.grs.GrsManager;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.FileUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.evaluation.model.http.SpeedMapResponse;
import com.huawei.hms.petalspeed.speedtest.inner.PetalRequest;
import com.huawei.hms.petalspeed.speedtest.inner.httpclient.HttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import unnamed.FileVerifier;

public class PetalSpeedEvalServiceManager {
    /**
     * EVAL_MODELS_QUERY_PATH
     */
    public static final String EVAL_MODELS_QUERY_PATH = "/search/v1/eval-models/query";

    /**
     * EVAL_THRESHOLD
     */
    public static final float EVAL_THRESHOLD = 80f;

    /**
     * TAG
     */
    public static final String TAG = "PetalSpeedEvalServiceManager";

    /**
     * MODELS_DIR
     */
    public static final String MODELS_DIR = "petalspeed/models";

    /**
     * Preference keys for the model refresh time and refresh cycle interval.
     */
    public static final String MODEL_REFRESH_TIME_KEY = "modelRefreshTime";
    /**
     * The interval comes from the server response's getRefreshTime and is compared with a
     * difference in seconds, so it is treated as seconds.
     */
    public static final String MODEL_REFRESH_CYCLE_INTERVAL_KEY = "modelRefreshCycleInterval";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile PetalSpeedEvalServiceManager instance;

    /**
     * A single thread means an update followed by a load always runs one at a time, in order.
     */
    public final ExecutorService executor = ExecutorsUtils.newSingleThreadExecutor(TAG);

    public final HttpClient httpClient = new HttpClient.Builder().build();

    /**
     * Both models are assigned only by loadModelsFromDisk and read by the synchronized methods,
     * which all hold the same lock.
     */
    public EvalModel primaryModel;

    public EvalModel secondaryModel;

    /**
     * volatile because isInitialize reads it without the lock. It is set only after both model
     * files have produced a configuration.
     */
    public volatile boolean modelsLoaded;

    /**
     * Retrieves the single instance of PetalSpeedEvalServiceManager
     *
     * @return PetalSpeedEvalServiceManager
     */
    public static PetalSpeedEvalServiceManager getInstance() {
        if (instance == null) {
            synchronized (PetalSpeedEvalServiceManager.class) {
                if (instance == null) {
                    instance = new PetalSpeedEvalServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads one model and saves it as "<version>-<type>.json", deleting it again if its
     * signature does not match the item's sign. IOException is logged and swallowed, so
     * updateModels moves on to the next item.
     */
    private void downloadModel(SpeedMapResponse.SpeedMapItem speedMapItem) {
        try {
            Request request = httpClient.newRequest().url(speedMapItem.getUrl()).build();
            Submit submit = httpClient.newSubmit(request);
            Response response = submit.execute();
            LogManager.i(TAG, "downloadModel response code:" + response.getCode());
            if (response.isOK()) {
                // Version 41 with type 0 gives "41-0.json", the form parsed by isPrimaryModelFile
                // and getModelType.
                String fileName = speedMapItem.getVersion() + "-" + speedMapItem.getType() + ".json";
                // write response body to file
                saveModelFile(((ResponseBody) response.getBody()).getInputStream(), fileName);
                // check the sign of the saved file
                File modelFile = new File(FileUtil.getExternalFile(MODELS_DIR), fileName);
                // The existence check is needed because saveModelFile writes nothing for a null
                // body and deletes a partial file on a write error.
                if (modelFile.exists() && !FileVerifier.verifySign(modelFile, speedMapItem.getSign())) {
                    boolean deleteSuccess = modelFile.delete();
                    LogManager.w(TAG, "downloadModel sign mismatch: " + fileName + ", delete result:" + deleteSuccess);
                }
            } else {
                IoUtils.closeSecure(response);
            }
        } catch (IOException e) {
            LogManager.w(TAG, "loadModel failed.", e);
        }
    }

    /**
     * Copies the stream into MODELS_DIR in 1 KB chunks and creates the directory first when it is
     * missing. Both streams are closed in finally whether or not the copy succeeds.
     */
    private void saveModelFile(InputStream inputStream, String fileName) {
        LogManager.i(TAG, "downloadAndSaveModel fileName: " + fileName);
        if (inputStream == null) {
            return;
        }
        FileOutputStream outputStream = null;
        File modelFile = null;
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            File dirFile = FileUtil.getExternalFile(MODELS_DIR);
            if (dirFile != null && !dirFile.exists()) {
                // make dir
                boolean mkdir = dirFile.mkdirs();
                LogManager.i(TAG, "downloadAndSaveModel mkdir result:" + mkdir);
            }
            modelFile = new File(dirFile, fileName);
            outputStream = new FileOutputStream(modelFile);
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException ioException) {
            LogManager.w(TAG, "downAndSaveModel ioException: " + fileName, ioException);
            // delete file
            if (modelFile.exists()) {
                boolean deleteSuccess = modelFile.delete();
                if (deleteSuccess) {
                    LogManager.i(TAG, "downloadAndSaveModel delete success.");
                }
            }
        } finally {
            //close InputStream
            IoUtils.closeSecure(inputStream);
            //close OutputStream
            IoUtils.closeSecure(outputStream);
        }
    }

    /**
     * getModelVersion
     *
     * @param primaryModel
     * @return int
     */
    public synchronized int getModelVersion(boolean primaryModel) {
        // Returns the selected model's getStatusCode value, or HTTP_OK (200) when that model has
        // not been loaded.
        if (primaryModel && this.primaryModel != null) {
            return this.primaryModel.getStatusCode();
        }
        if (!primaryModel && this.secondaryModel != null) {
            return this.secondaryModel.getStatusCode();
        }
        return HttpURLConnection.HTTP_OK;
    }

    /**
     * getModelSign
     *
     * @param primaryModel
     * @return String
     */
    public synchronized String getModelSign(boolean primaryModel) {
        // Returns the selected model's getModelVersion value, or an empty string when that model
        // has not been loaded.
        if (primaryModel && this.primaryModel != null) {
            return this.primaryModel.getModelVersion();
        }
        if (!primaryModel && this.secondaryModel != null) {
            return this.secondaryModel.getModelVersion();
        }
        return "";
    }

    /**
     * Runs on the executor thread and does blocking network and file I/O. It skips the server when
     * the directory holds two files and the refresh window is still open.
     */
    public void updateModels() {
        // check whether file is available
        boolean isAddressEffectiveness = isFilesValid() && isRefreshDue();
        if (isAddressEffectiveness) {
            LogManager.i(TAG, "Load the model with an existing file.");
            return;
        }
        String url = GrsManager.getInstance().synGetGrsSpeedTestUrl() + EVAL_MODELS_QUERY_PATH;
        PetalRequest request = new PetalRequest.Builder().url(url).tokenType("PetalTokenGetFactory").
                method("POST").build();
        try {
            SpeedMapResponse speedMapResponse = HttpClientManager.getInstance().
                    httpSyn(request, SpeedMapResponse.class);
            // A null response leaves the files and preferences untouched, so loadModelsFromDisk
            // then works with whatever is on disk.
            if (speedMapResponse != null) {
                LogManager.d(TAG, "speedMapResponse: " + speedMapResponse.toString());
            } else {
                return;
            }
            // When the local files verify, nothing is downloaded and the stored refresh time is
            // left unchanged. When they fail, isModelFilesAvailable has usually already deleted
            // the directory, so downloads start from an empty directory.
            if (!isModelFilesAvailable(speedMapResponse)) {
                LogManager.i(TAG, "model files to update.");
                for (SpeedMapResponse.SpeedMapItem it : speedMapResponse.getData()) {
                    // download model file
                    downloadModel(it);
                }
                // save model refresh time and cycle interval
                SpeedPreferencesManager.getInstance().putLong(MODEL_REFRESH_TIME_KEY,
                        TimeUtil.getCurrentTimeSeconds());
                SpeedPreferencesManager.getInstance().putLong(MODEL_REFRESH_CYCLE_INTERVAL_KEY,
                        speedMapResponse.getRefreshTime());
            }
        } catch (IOException ioException) {
            LogManager.w(TAG, "loadModelContent failed.");
        }
    }

    /**
     * Splitting "41-0.json" on "-" gives ["41", "0.json"], which passes. A name with no hyphen or
     * with extra hyphens does not.
     */
    private boolean isPrimaryModelFile(File modelFile) {
        if (modelFile == null) {
            return false;
        }
        // 41-0.json
        String[] models = modelFile.getName().split("-");
        // 0.json
        return models.length == 2 && models[1].endsWith("0.json");
    }

    private boolean isSecondaryModelFile(File modelFile) {
        if (modelFile == null) {
            return false;
        }
        String[] models = modelFile.getName().split("-");
        // 1.json
        return models.length == 2 && models[1].endsWith("1.json");
    }

    /**
     * Returns the part before the hyphen, which downloadModel fills with the item version, so
     * "41-0.json" gives "41".
     */
    private String getModelType(File modelFile) {
        if (modelFile == null) {
            return "";
        }
        String[] models = modelFile.getName().split("-");
        if (models.length == 2) {
            return models[0];
        }
        return "";
    }

    /**
     * Indexes the response items by type; a later item with a duplicate type replaces an earlier
     * one. It then requires exactly two files and items of type 0 and 1, and reports success only
     * when both files pass signature verification. Every other outcome, except a missing type-0 or
     * type-1 item, deletes the directory.
     */
    private boolean isModelFilesAvailable(SpeedMapResponse speedMapResponse) {
        Map<Integer, SpeedMapResponse.SpeedMapItem> speedMapItemMap = new HashMap<>();
        // init speedMapItem
        for (SpeedMapResponse.SpeedMapItem item : speedMapResponse.getData()) {
            if (item == null) {
                continue;
            }
            speedMapItemMap.put(item.getType(), item);
        }
        // get file
        File dirFile = FileUtil.getExternalFile(MODELS_DIR);
        boolean modelFilesIsAvailable = false;
        if (dirFile != null && dirFile.exists()) {
            // get all files
            File[] modelFiles = dirFile.listFiles();
            if (modelFiles != null && modelFiles.length == 2) {
                // get primary model item
                SpeedMapResponse.SpeedMapItem primaryModelFile = speedMapItemMap.get(0);
                // get secondary model item
                SpeedMapResponse.SpeedMapItem secondaryModelFile = speedMapItemMap.get(1);
                if (primaryModelFile == null || secondaryModelFile == null) {
                    return false;
                }
                int verifySuccessCount = 0;
                for (File file : modelFiles) {
                    boolean isSameSign = false;
                    // check primary model file
                    if (isPrimaryModelFile(file) && getModelType(file).equals(primaryModelFile.getVersion())) {
                        isSameSign = FileVerifier.verifySign(file, primaryModelFile.getSign());
                    } else if (getModelType(file).equals(secondaryModelFile.getVersion())) {
                        // check secondary model file
                        isSameSign = FileVerifier.verifySign(file, secondaryModelFile.getSign());
                    }
                    if (isSameSign) {
                        // record verify success count
                        verifySuccessCount++;
                    }
                }
                if (verifySuccessCount == 2) {
                    modelFilesIsAvailable = true;
                }
            }
        }
        // delete dir when something wrong
        if (!modelFilesIsAvailable && dirFile != null && dirFile.exists()) {
            boolean deleteSuccess = FileUtil.deleteDir(dirFile);
            if (deleteSuccess) {
                LogManager.i(TAG, "modelFilesIsAvailable dirFile delete success.");
            }
        }
        return modelFilesIsAvailable;
    }

    /**
     * Returns true while the seconds since the last recorded refresh are below the stored
     * interval, which makes updateModels skip the server. For example, a refresh at 1000, an
     * interval of 3600 and a current time of 4000 give 3000 < 3600, so it returns true. A missing
     * key returns false and forces a query.
     */
    private boolean isRefreshDue() {
        if (SpeedPreferencesManager.getInstance().containsKey(MODEL_REFRESH_TIME_KEY) &&
                SpeedPreferencesManager.getInstance().containsKey(MODEL_REFRESH_CYCLE_INTERVAL_KEY)) {
            long modelRefreshTime = SpeedPreferencesManager.getInstance().getLong(MODEL_REFRESH_TIME_KEY);
            long modelRefreshCycleInterval = SpeedPreferencesManager.getInstance().
                    getLong(MODEL_REFRESH_CYCLE_INTERVAL_KEY);
            long currentTime = TimeUtil.getCurrentTimeSeconds();
            return currentTime - modelRefreshTime < modelRefreshCycleInterval;
        }
        return false;
    }

    /**
     * Needs exactly two files. It returns at the first file for which the builder gives no
     * configuration, leaving modelsLoaded false. Any exception is logged, and models set before it
     * stay in place.
     */
    private synchronized void loadModelsFromDisk() {
        File dirFile = FileUtil.getExternalFile(MODELS_DIR);
        if (dirFile == null) {
            return;
        }
        try {
            File[] modelFiles = dirFile.listFiles();
            if (modelFiles != null && modelFiles.length == 2) {
                for (File file : modelFiles) {
                    EvaluationModelConfig evaluationModelConfig =
                            new SpeedTestEvaluationModelBuilder().loadModels(file);
                    if (evaluationModelConfig == null) {
                        return;
                    }
                    // set primary and secondary models
                    if (isPrimaryModelFile(file)) {
                        primaryModel = new SpeedTestEstimator(evaluationModelConfig);
                    }
                    if (isSecondaryModelFile(file)) {
                        secondaryModel = new SpeedTestEstimator(evaluationModelConfig);
                    }
                }
                // set model load flag
                modelsLoaded = true;
            }
        } catch (Exception ex) {
            LogManager.w(TAG, "loadModuleFromFile failed.", ex);
        }
    }

    /**
     * Only counts files and does not verify signatures. It deletes the directory when the count is
     * anything but two, including one or three.
     */
    private boolean isFilesValid() {
        // get file
        File dirFile = FileUtil.getExternalFile(MODELS_DIR);
        boolean modelFilesIsAvailable = false;
        if (dirFile != null && dirFile.exists()) {
            // get all files
            File[] modelFiles = dirFile.listFiles();
            if (modelFiles != null && modelFiles.length == 2) {
                modelFilesIsAvailable = true;
            }
        }
        // delete dir when something wrong
        if (!modelFilesIsAvailable && dirFile != null && dirFile.exists()) {
            boolean deleteSuccess = FileUtil.deleteDir(dirFile);
            if (deleteSuccess) {
                LogManager.i(TAG, "modelFilesIsAvailable dirFile delete success.");
            }
        }
        return modelFilesIsAvailable;
    }

    /**
     * Resets both estimators but keeps them, so evaluate can still route samples to them
     * afterwards.
     */
    public synchronized void release() {
        if (primaryModel != null) {
            this.primaryModel.reset();
        }
        if (secondaryModel != null) {
            this.secondaryModel.reset();
        }
    }

    /**
     * evaluate
     *
     * @param download
     * @param upload
     * @param primaryModel
     * @return EvaluationResult
     */
    public synchronized EvaluationResult evaluate(float download, float upload, boolean primaryModel) {
        // Feeds one download/upload sample to the selected model. FAILURE is returned when that
        // model is not loaded.
        if (primaryModel && this.primaryModel != null) {
            return this.primaryModel.addSample(download, upload);
        }
        if (!primaryModel && this.secondaryModel != null) {
            return this.secondaryModel.addSample(download, upload);
        }
        return EvaluationResult.FAILURE;
    }

    /**
     * Returns early below API 28, when the support check fails, or once models are loaded. Calls
     * made before a queued task finishes each queue another update-and-load run, which the single
     * thread executes one after another.
     */
    public synchronized void initialize() {
        LogManager.i(TAG, "PetalSpeedEvalServiceManager initialize.");
        // android sdk version not support api 28
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // check EvalModel support version
        if (!EvalSupportChecker.isSupported(EVAL_THRESHOLD)) {
            return;
        }
        // check model is loaded
        if (modelsLoaded) {
            return;
        }
        // get model from url
        executor.execute(new Runnable() {
            @Override
            public void run() {
                updateModels();
                // load model from local file
                PetalSpeedEvalServiceManager.loadLocalModels(PetalSpeedEvalServiceManager.this);
            }
        });
    }

    /**
     * Static entry used by the executor task; it only delegates to the private synchronized
     * loader.
     */
    public static void loadLocalModels(PetalSpeedEvalServiceManager petalSpeedEvalServiceManager) {
        // load model from disk
        petalSpeedEvalServiceManager.loadModelsFromDisk();
    }

    /**
     * isInitialize
     *
     * @return boolean
     */
    public boolean isInitialize() {
        // Read without the lock; the volatile flag makes the loader's write visible to other
        // threads.
        return modelsLoaded;
    }
}
