/*
 * Holds one tree of a RandomForestModel as public fields with getter and setter pairs: leaf
 * weights, split values, feature indexes and left and right child index arrays. Nothing here walks
 * the tree or checks that these sequences have matching lengths.
 */
package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

public class EstimateTree {

    /** weights of the leaf nodes */
    public List<Double> weights = null;
    /**
     * The setters store the caller's own array or list reference, so later writes by the caller
     * show through here.
     */
    public int[] leftChildren;
    public int[] rightChildren;

    public List<Integer> featureIndexes = null;

    public void setWeights(List<Double> weights) {
        this.weights = weights;
    }

    public List<Double> getValues() {
        return values;
    }

    /** split values used to split the tree node */
    public List<Double> values;

    public List<Integer> getFeatureIndexes() {
        return featureIndexes;
    }

    public void setValues(List<Double> values) {
        this.values = values;
    }

    public void setFeatureIndexes(List<Integer> featureIndexes) {
        this.featureIndexes = featureIndexes;
    }

    public int[] getLeftChildren() {
        return leftChildren;
    }

    public void setLeftChildren(int[] leftChildren) {
        this.leftChildren = leftChildren;
    }

    public void setRightChildren(int[] rightChildren) {
        this.rightChildren = rightChildren;
    }

    public int[] getRightChildren() {
        return rightChildren;
    }

    public List<Double> getWeights() {
        return weights;
    }
}
