package com.huawei.hms.petalspeed.speedtest;

import com.google.gson.JsonParseException;
import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Builds an evaluation config from a JSON model file. Only random forest entries become models.
 */
public class SpeedTestEvaluationModelBuilder {

    public static final String TAG = "SpeedTestEvaluationModelBuilder";

    /**
     * Returns null when the file is null or missing, or when parsing fails.
     */
    public EvaluationModelConfig loadModels(File file) {
        if (file != null && file.exists()) {
            EvaluationModelConfig evaluationModelConfig = new EvaluationModelConfig();
            InputStreamReader reader = null;
            try {
                reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
                JsonObject parse = (JsonObject) JsonParser.parseReader(reader);
                // The name is set only when the file name has exactly one '-'. "rf-a" gives "rf",
                // while "a-b-c" or "model" leaves the name null.
                String[] split = file.getName().split("-");
                if (split.length == 2) {
                    evaluationModelConfig.setName(split[0]);
                }
                JsonArray asJsonArray = parse.get("stop_time").getAsJsonArray();
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < asJsonArray.size(); i++) {
                    arrayList.add(Integer.valueOf(asJsonArray.get(i).getAsInt()));
                }
                evaluationModelConfig.setStopTimes(arrayList);
                // stop_default is scaled by 20, so 3 in the file becomes 60.
                evaluationModelConfig.setDefaultStopTime(parse.get("stop_default").getAsInt() * 20);
                JsonArray asJsonArray2 = parse.get("models").getAsJsonArray();
                for (int i2 = 0; i2 < asJsonArray2.size(); i2++) {
                    // Entries that build to null are skipped: empty objects, or a "model" other
                    // than "RF".
                    EvaluationModel buildModel = buildModel(asJsonArray2.get(i2).getAsJsonObject());
                    if (buildModel != null) {
                        evaluationModelConfig.addModel(buildModel);
                    }
                }
                return evaluationModelConfig;
            } catch (JsonParseException | FileNotFoundException unused) {
                LogManager.w(TAG, "loadEvaluationModels failed.");
                File externalFile = FileUtil.getExternalFile("petalspeed/models");
                if (externalFile != null && externalFile.exists() && FileUtil.deleteDir(externalFile)) {
                    LogManager.i(TAG, "loadEvaluationModels modelFiles delete success.");
                }
                return null;
            } finally {
                IoUtils.closeSecure(reader);
            }
        }
        LogManager.i(TAG, "modelFile does not exist!");
        return null;
    }

    private EvaluationModel buildModel(JsonObject jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        // Only the "RF" type is built. Any other type yields null and is dropped by the caller.
        if ("RF".equals(jsonObject.get("model").getAsString())) {
            return buildRandomForest(jsonObject);
        }
        return null;
    }

    /**
     * All lists keep file order. Features, thresholds and norms are stored as read, with no length
     * checks here.
     */
    private RandomForestModel buildRandomForest(JsonObject jsonObject) {
        RandomForestModel randomForestModel = new RandomForestModel();
        randomForestModel.setEvalEndTime(jsonObject.get("eval_end_time").getAsInt());
        ArrayList arrayList = new ArrayList();
        JsonArray asJsonArray = jsonObject.get("feature").getAsJsonArray();
        for (int i = 0; i < asJsonArray.size(); i++) {
            arrayList.add(asJsonArray.get(i).getAsString());
        }
        randomForestModel.setFeatureNames(arrayList);
        ArrayList arrayList2 = new ArrayList();
        // The evaluator reads only threshold[0].
        JsonArray asJsonArray2 = jsonObject.get("threshold").getAsJsonArray();
        for (int i2 = 0; i2 < asJsonArray2.size(); i2++) {
            arrayList2.add(Double.valueOf(asJsonArray2.get(i2).getAsDouble()));
        }
        randomForestModel.setThresholds(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        JsonArray asJsonArray3 = jsonObject.get("network_type").getAsJsonArray();
        for (int i3 = 0; i3 < asJsonArray3.size(); i3++) {
            arrayList3.add(asJsonArray3.get(i3).getAsString());
        }
        randomForestModel.setNetworkTypes(arrayList3);
        ArrayList arrayList4 = new ArrayList();
        // The evaluator reads norm[0] and norm[1], so at least two values are needed.
        JsonArray asJsonArray4 = jsonObject.get("norm").getAsJsonArray();
        for (int i4 = 0; i4 < asJsonArray4.size(); i4++) {
            arrayList4.add(Double.valueOf(asJsonArray4.get(i4).getAsDouble()));
        }
        randomForestModel.setNorms(arrayList4);
        ArrayList arrayList5 = new ArrayList();
        JsonArray asJsonArray5 = jsonObject.get("peak").getAsJsonArray();
        for (int i5 = 0; i5 < asJsonArray5.size(); i5++) {
            arrayList5.add(Integer.valueOf(asJsonArray5.get(i5).getAsInt()));
        }
        randomForestModel.setPeakTimes(arrayList5);
        ArrayList arrayList6 = new ArrayList();
        JsonArray asJsonArray6 = jsonObject.get("gradient_pass").getAsJsonArray();
        for (int i6 = 0; i6 < asJsonArray6.size(); i6++) {
            GradientRange buildGradientRange = buildGradientRange(asJsonArray6.get(i6).getAsJsonObject());
            if (buildGradientRange != null) {
                arrayList6.add(buildGradientRange);
            }
        }
        randomForestModel.setGradientPassRanges(arrayList6);
        ArrayList arrayList7 = new ArrayList();
        JsonArray asJsonArray7 = jsonObject.get("gradient_stop").getAsJsonArray();
        for (int i7 = 0; i7 < asJsonArray7.size(); i7++) {
            GradientRange buildGradientRange2 = buildGradientRange(asJsonArray7.get(i7).getAsJsonObject());
            if (buildGradientRange2 != null) {
                arrayList7.add(buildGradientRange2);
            }
        }
        randomForestModel.setGradientStopRanges(arrayList7);
        ArrayList arrayList8 = new ArrayList();
        JsonArray asJsonArray8 = jsonObject.get("estimators").getAsJsonArray();
        for (int i8 = 0; i8 < asJsonArray8.size(); i8++) {
            EstimateTree buildTree = buildTree(asJsonArray8.get(i8).getAsJsonObject());
            if (buildTree != null) {
                arrayList8.add(buildTree);
            }
        }
        randomForestModel.setEstimateTrees(arrayList8);
        return randomForestModel;
    }

    /**
     * l_c, r_c, _f, _t and _cs are parallel arrays indexed by node id. _f = -2 marks a leaf.
     */
    private EstimateTree buildTree(JsonObject jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        EstimateTree estimateTree = new EstimateTree();
        JsonArray asJsonArray = jsonObject.get("l_c").getAsJsonArray();
        int[] iArr = new int[asJsonArray.size()];
        for (int i = 0; i < asJsonArray.size(); i++) {
            iArr[i] = asJsonArray.get(i).getAsInt();
        }
        estimateTree.setLeftChildren(iArr);
        JsonArray asJsonArray2 = jsonObject.get("r_c").getAsJsonArray();
        int[] iArr2 = new int[asJsonArray2.size()];
        for (int i2 = 0; i2 < asJsonArray2.size(); i2++) {
            iArr2[i2] = asJsonArray2.get(i2).getAsInt();
        }
        estimateTree.setRightChildren(iArr2);
        ArrayList arrayList = new ArrayList();
        JsonArray asJsonArray3 = jsonObject.get("_f").getAsJsonArray();
        for (int i3 = 0; i3 < asJsonArray3.size(); i3++) {
            arrayList.add(Integer.valueOf(asJsonArray3.get(i3).getAsInt()));
        }
        estimateTree.setFeatureIndexes(arrayList);
        ArrayList arrayList2 = new ArrayList();
        JsonArray asJsonArray4 = jsonObject.get("_t").getAsJsonArray();
        for (int i4 = 0; i4 < asJsonArray4.size(); i4++) {
            arrayList2.add(Double.valueOf(asJsonArray4.get(i4).getAsDouble()));
        }
        estimateTree.setWeights(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        JsonArray asJsonArray5 = jsonObject.get("_cs").getAsJsonArray();
        for (int i5 = 0; i5 < asJsonArray5.size(); i5++) {
            // Only the first element of each _cs entry is kept as the node value.
            arrayList3.add(Double.valueOf(asJsonArray5.get(i5).getAsJsonArray().get(0).getAsDouble()));
        }
        estimateTree.setValues(arrayList3);
        return estimateTree;
    }

    private GradientRange buildGradientRange(JsonObject jsonObject) {
        // An empty object yields null, and the caller skips it.
        if (jsonObject.size() == 0) {
            return null;
        }
        GradientRange gradientRange = new GradientRange();
        gradientRange.setFeatureName(jsonObject.get("f").getAsString());
        // Both limits are compared inclusively during evaluation.
        gradientRange.setUpperLimit(jsonObject.get("up").getAsDouble());
        gradientRange.setLowerLimit(jsonObject.get("low").getAsDouble());
        return gradientRange;
    }
}
