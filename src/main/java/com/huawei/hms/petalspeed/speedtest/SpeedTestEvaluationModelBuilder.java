package com.huawei.hms.petalspeed.speedtest;

import com.google.gson.JsonParseException;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.k36;
import unnamed.p36;
import unnamed.q36;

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
            try {
                p36 parse = (p36) q36.e(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
                // The name is set only when the file name has exactly one '-'. "rf-a" gives "rf",
                // while "a-b-c" or "model" leaves the name null.
                String[] split = file.getName().split("-");
                if (split.length == 2) {
                    evaluationModelConfig.setName(split[0]);
                }
                k36 asJsonArray = parse.C("stop_time").j();
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < asJsonArray.size(); i++) {
                    arrayList.add(Integer.valueOf(asJsonArray.E(i).i()));
                }
                evaluationModelConfig.setStopTimes(arrayList);
                // stop_default is scaled by 20, so 3 in the file becomes 60.
                evaluationModelConfig.setDefaultStopTime(parse.C("stop_default").i() * 20);
                k36 asJsonArray2 = parse.C("models").j();
                for (int i2 = 0; i2 < asJsonArray2.size(); i2++) {
                    // Entries that build to null are skipped: empty objects, or a "model" other
                    // than "RF".
                    EvaluationModel buildModel = buildModel(asJsonArray2.E(i2).l());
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
            }
        }
        LogManager.i(TAG, "modelFile does not exist!");
        return null;
    }

    private EvaluationModel buildModel(p36 jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        // Only the "RF" type is built. Any other type yields null and is dropped by the caller.
        if ("RF".equals(jsonObject.C("model").q())) {
            return buildRandomForest(jsonObject);
        }
        return null;
    }

    /**
     * All lists keep file order. Features, thresholds and norms are stored as read, with no length
     * checks here.
     */
    private RandomForestModel buildRandomForest(p36 jsonObject) {
        RandomForestModel randomForestModel = new RandomForestModel();
        randomForestModel.setEvalEndTime(jsonObject.C("eval_end_time").i());
        ArrayList arrayList = new ArrayList();
        k36 asJsonArray = jsonObject.C("feature").j();
        for (int i = 0; i < asJsonArray.size(); i++) {
            arrayList.add(asJsonArray.E(i).q());
        }
        randomForestModel.setFeatureNames(arrayList);
        ArrayList arrayList2 = new ArrayList();
        // The evaluator reads only threshold[0].
        k36 asJsonArray2 = jsonObject.C("threshold").j();
        for (int i2 = 0; i2 < asJsonArray2.size(); i2++) {
            arrayList2.add(Double.valueOf(asJsonArray2.E(i2).g()));
        }
        randomForestModel.setThresholds(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        k36 asJsonArray3 = jsonObject.C("network_type").j();
        for (int i3 = 0; i3 < asJsonArray3.size(); i3++) {
            arrayList3.add(asJsonArray3.E(i3).q());
        }
        randomForestModel.setNetworkTypes(arrayList3);
        ArrayList arrayList4 = new ArrayList();
        // The evaluator reads norm[0] and norm[1], so at least two values are needed.
        k36 asJsonArray4 = jsonObject.C("norm").j();
        for (int i4 = 0; i4 < asJsonArray4.size(); i4++) {
            arrayList4.add(Double.valueOf(asJsonArray4.E(i4).g()));
        }
        randomForestModel.setNorms(arrayList4);
        ArrayList arrayList5 = new ArrayList();
        k36 asJsonArray5 = jsonObject.C("peak").j();
        for (int i5 = 0; i5 < asJsonArray5.size(); i5++) {
            arrayList5.add(Integer.valueOf(asJsonArray5.E(i5).i()));
        }
        randomForestModel.setPeakTimes(arrayList5);
        ArrayList arrayList6 = new ArrayList();
        k36 asJsonArray6 = jsonObject.C("gradient_pass").j();
        for (int i6 = 0; i6 < asJsonArray6.size(); i6++) {
            GradientRange buildGradientRange = buildGradientRange(asJsonArray6.E(i6).l());
            if (buildGradientRange != null) {
                arrayList6.add(buildGradientRange);
            }
        }
        randomForestModel.setGradientPassRanges(arrayList6);
        ArrayList arrayList7 = new ArrayList();
        k36 asJsonArray7 = jsonObject.C("gradient_stop").j();
        for (int i7 = 0; i7 < asJsonArray7.size(); i7++) {
            GradientRange buildGradientRange2 = buildGradientRange(asJsonArray7.E(i7).l());
            if (buildGradientRange2 != null) {
                arrayList7.add(buildGradientRange2);
            }
        }
        randomForestModel.setGradientStopRanges(arrayList7);
        ArrayList arrayList8 = new ArrayList();
        k36 asJsonArray8 = jsonObject.C("estimators").j();
        for (int i8 = 0; i8 < asJsonArray8.size(); i8++) {
            EstimateTree buildTree = buildTree(asJsonArray8.E(i8).l());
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
    private EstimateTree buildTree(p36 jsonObject) {
        if (jsonObject.size() == 0) {
            return null;
        }
        EstimateTree estimateTree = new EstimateTree();
        k36 asJsonArray = jsonObject.C("l_c").j();
        int[] iArr = new int[asJsonArray.size()];
        for (int i = 0; i < asJsonArray.size(); i++) {
            iArr[i] = asJsonArray.E(i).i();
        }
        estimateTree.setLeftChildren(iArr);
        k36 asJsonArray2 = jsonObject.C("r_c").j();
        int[] iArr2 = new int[asJsonArray2.size()];
        for (int i2 = 0; i2 < asJsonArray2.size(); i2++) {
            iArr2[i2] = asJsonArray2.E(i2).i();
        }
        estimateTree.setRightChildren(iArr2);
        ArrayList arrayList = new ArrayList();
        k36 asJsonArray3 = jsonObject.C("_f").j();
        for (int i3 = 0; i3 < asJsonArray3.size(); i3++) {
            arrayList.add(Integer.valueOf(asJsonArray3.E(i3).i()));
        }
        estimateTree.setFeatureIndexes(arrayList);
        ArrayList arrayList2 = new ArrayList();
        k36 asJsonArray4 = jsonObject.C("_t").j();
        for (int i4 = 0; i4 < asJsonArray4.size(); i4++) {
            arrayList2.add(Double.valueOf(asJsonArray4.E(i4).g()));
        }
        estimateTree.setWeights(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        k36 asJsonArray5 = jsonObject.C("_cs").j();
        for (int i5 = 0; i5 < asJsonArray5.size(); i5++) {
            // Only the first element of each _cs entry is kept as the node value.
            arrayList3.add(Double.valueOf(asJsonArray5.E(i5).j().E(0).g()));
        }
        estimateTree.setValues(arrayList3);
        return estimateTree;
    }

    private GradientRange buildGradientRange(p36 jsonObject) {
        // An empty object yields null, and the caller skips it.
        if (jsonObject.size() == 0) {
            return null;
        }
        GradientRange gradientRange = new GradientRange();
        gradientRange.setFeatureName(jsonObject.C("f").q());
        // Both limits are compared inclusively during evaluation.
        gradientRange.setUpperLimit(jsonObject.C("up").g());
        gradientRange.setLowerLimit(jsonObject.C("low").g());
        return gradientRange;
    }
}
