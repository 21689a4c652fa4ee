/*
 * Parses one JSON model file into an EvaluationModelConfig. The stop-time list and the default
 * stop time come from the root object. Each entry of its models array becomes a RandomForestModel
 * with its features, thresholds, network types, normalization values, peak times, gradient pass
 * and stop ranges and decision trees. loadModels drives the whole parse and returns null when the
 * file is absent or fails to parse; on a parse failure it also deletes the external model
 * directory. The private builders return null for empty JSON objects, and their callers leave
 * those out.
 */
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

public class SpeedTestEvaluationModelBuilder {

    public static final String TAG = "SpeedTestEvaluationModelBuilder";

    public EvaluationModelConfig loadModels(File file) {
        // A null or missing file gives null without touching the model directory.
        if (file != null && file.exists()) {
            EvaluationModelConfig evaluationModelConfig = new EvaluationModelConfig();
            InputStreamReader reader = null;
            try {
                reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
                // The root must be a JSON object; any other top-level value makes this cast throw
                // ClassCastException, which passes out of this method.
                JsonObject root = (JsonObject) JsonParser.parseReader(reader);
                // The name is set only when the file name splits into exactly two parts on
                // hyphens; for example, "abc-def" gives "abc", and otherwise the name stays null.
                String[] nameParts = file.getName().split("-");
                if (nameParts.length == 2) {
                    evaluationModelConfig.setName(nameParts[0]);
                }
                // Gson's get returns null for a missing key, so a file lacking stop_time,
                // stop_default or models throws NullPointerException here instead of the
                // JsonParseException handled below.
                JsonArray stopTimeArray = root.get("stop_time").getAsJsonArray();
                ArrayList stopTimes = new ArrayList();
                for (int i = 0; i < stopTimeArray.size(); i++) {
                    stopTimes.add(Integer.valueOf(stopTimeArray.get(i).getAsInt()));
                }
                evaluationModelConfig.setStopTimes(stopTimes);
                // The stored default is stop_default multiplied by 20; for example, 3 in the file
                // gives 60.
                evaluationModelConfig.setDefaultStopTime(root.get("stop_default").getAsInt() * 20);
                JsonArray modelArray = root.get("models").getAsJsonArray();
                for (int i = 0; i < modelArray.size(); i++) {
                    EvaluationModel model = buildModel(modelArray.get(i).getAsJsonObject());
                    // Models of any type other than RF, and empty objects, come back null and are
                    // dropped.
                    if (model != null) {
                        evaluationModelConfig.addModel(model);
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
                // Runs on every path out of the try, including the returns, so an opened reader is
                // always closed.
                IoUtils.closeSecure(reader);
            }
        }
        LogManager.i(TAG, "modelFile does not exist!");
        return null;
    }

    private EvaluationModel buildModel(JsonObject jsonObject) {
        // An empty object yields no model.
        if (jsonObject.size() == 0) {
            return null;
        }
        // Only the RF model type is built; every other type returns null.
        if ("RF".equals(jsonObject.get("model").getAsString())) {
            return buildRandomForest(jsonObject);
        }
        return null;
    }

    private RandomForestModel buildRandomForest(JsonObject jsonObject) {
        RandomForestModel randomForestModel = new RandomForestModel();
        // Each key read below must be present and of the expected shape, because the getAs calls
        // throw on a missing or mismatched value.
        randomForestModel.setEvalEndTime(jsonObject.get("eval_end_time").getAsInt());
        ArrayList featureNames = new ArrayList();
        JsonArray featureArray = jsonObject.get("feature").getAsJsonArray();
        for (int i = 0; i < featureArray.size(); i++) {
            featureNames.add(featureArray.get(i).getAsString());
        }
        randomForestModel.setFeatureNames(featureNames);
        ArrayList thresholds = new ArrayList();
        JsonArray thresholdArray = jsonObject.get("threshold").getAsJsonArray();
        for (int i = 0; i < thresholdArray.size(); i++) {
            // Thresholds are read as a list, though the evaluator uses only the first entry.
            thresholds.add(Double.valueOf(thresholdArray.get(i).getAsDouble()));
        }
        randomForestModel.setThresholds(thresholds);
        ArrayList networkTypes = new ArrayList();
        JsonArray networkTypeArray = jsonObject.get("network_type").getAsJsonArray();
        for (int i = 0; i < networkTypeArray.size(); i++) {
            networkTypes.add(networkTypeArray.get(i).getAsString());
        }
        randomForestModel.setNetworkTypes(networkTypes);
        ArrayList norms = new ArrayList();
        JsonArray normArray = jsonObject.get("norm").getAsJsonArray();
        for (int i = 0; i < normArray.size(); i++) {
            // The evaluator reads the first two norm entries, so this array needs at least two
            // values for the model to be scored.
            norms.add(Double.valueOf(normArray.get(i).getAsDouble()));
        }
        randomForestModel.setNorms(norms);
        ArrayList peakTimes = new ArrayList();
        JsonArray peakArray = jsonObject.get("peak").getAsJsonArray();
        for (int i = 0; i < peakArray.size(); i++) {
            peakTimes.add(Integer.valueOf(peakArray.get(i).getAsInt()));
        }
        randomForestModel.setPeakTimes(peakTimes);
        ArrayList gradientPassRanges = new ArrayList();
        JsonArray gradientPassArray = jsonObject.get("gradient_pass").getAsJsonArray();
        for (int i = 0; i < gradientPassArray.size(); i++) {
            // Empty range objects are skipped, so the list may be shorter than the JSON array.
            GradientRange range = buildGradientRange(gradientPassArray.get(i).getAsJsonObject());
            if (range != null) {
                gradientPassRanges.add(range);
            }
        }
        randomForestModel.setGradientPassRanges(gradientPassRanges);
        ArrayList gradientStopRanges = new ArrayList();
        JsonArray gradientStopArray = jsonObject.get("gradient_stop").getAsJsonArray();
        for (int i = 0; i < gradientStopArray.size(); i++) {
            GradientRange range = buildGradientRange(gradientStopArray.get(i).getAsJsonObject());
            if (range != null) {
                gradientStopRanges.add(range);
            }
        }
        randomForestModel.setGradientStopRanges(gradientStopRanges);
        ArrayList estimateTrees = new ArrayList();
        JsonArray estimatorArray = jsonObject.get("estimators").getAsJsonArray();
        for (int i = 0; i < estimatorArray.size(); i++) {
            // Empty tree objects are skipped in the same way.
            EstimateTree tree = buildTree(estimatorArray.get(i).getAsJsonObject());
            if (tree != null) {
                estimateTrees.add(tree);
            }
        }
        randomForestModel.setEstimateTrees(estimateTrees);
        return randomForestModel;
    }

    private EstimateTree buildTree(JsonObject jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        EstimateTree estimateTree = new EstimateTree();
        // The child index arrays run parallel to the feature index, weight and value lists: entry
        // i of each describes node i.
        JsonArray leftChildArray = jsonObject.get("l_c").getAsJsonArray();
        int[] leftChildren = new int[leftChildArray.size()];
        for (int i = 0; i < leftChildArray.size(); i++) {
            leftChildren[i] = leftChildArray.get(i).getAsInt();
        }
        estimateTree.setLeftChildren(leftChildren);
        JsonArray rightChildArray = jsonObject.get("r_c").getAsJsonArray();
        int[] rightChildren = new int[rightChildArray.size()];
        for (int i = 0; i < rightChildArray.size(); i++) {
            rightChildren[i] = rightChildArray.get(i).getAsInt();
        }
        estimateTree.setRightChildren(rightChildren);
        ArrayList featureIndexes = new ArrayList();
        // In this array -2 marks a leaf node, which the evaluator checks before reading a split.
        JsonArray featureIndexArray = jsonObject.get("_f").getAsJsonArray();
        for (int i = 0; i < featureIndexArray.size(); i++) {
            featureIndexes.add(Integer.valueOf(featureIndexArray.get(i).getAsInt()));
        }
        estimateTree.setFeatureIndexes(featureIndexes);
        ArrayList weights = new ArrayList();
        JsonArray weightArray = jsonObject.get("_t").getAsJsonArray();
        for (int i = 0; i < weightArray.size(); i++) {
            weights.add(Double.valueOf(weightArray.get(i).getAsDouble()));
        }
        estimateTree.setWeights(weights);
        ArrayList values = new ArrayList();
        JsonArray valueArray = jsonObject.get("_cs").getAsJsonArray();
        for (int i = 0; i < valueArray.size(); i++) {
            // Only the first element of each node's inner array is kept as that node's value.
            values.add(Double.valueOf(valueArray.get(i).getAsJsonArray().get(0).getAsDouble()));
        }
        estimateTree.setValues(values);
        return estimateTree;
    }

    private GradientRange buildGradientRange(JsonObject jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        GradientRange gradientRange = new GradientRange();
        // Each range names the feature it bounds, with an inclusive upper and lower limit.
        gradientRange.setFeatureName(jsonObject.get("f").getAsString());
        gradientRange.setUpperLimit(jsonObject.get("up").getAsDouble());
        gradientRange.setLowerLimit(jsonObject.get("low").getAsDouble());
        return gradientRange;
    }
}
