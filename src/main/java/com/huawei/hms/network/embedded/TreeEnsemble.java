/*
 * Loads a tree-ensemble model from a binary stream and scores feature vectors with it. The
 * constructor must run its steps in order: readHeader sets versionTag, modelId and the header
 * counts; loadTransform needs versionTag; initComponents needs modelId and the counts; then the
 * table loads its trees and the bias is derived. Every prediction is the table score for a class
 * plus a shift, normally the bias, then passed through the transform unless raw scores are
 * requested. The single-argument variants use class 0.
 */
package com.huawei.hms.network.embedded;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class TreeEnsemble implements Serializable {
  public String versionTag;
  public String modelId;
  public TreeEnsembleHeader header;
  public float bias;
  public ValueTransform transform;
  public ScoreTable table;
  public NamedSection section;

  public TreeEnsemble(InputStream in) throws IOException {
    this(in, null);
  }

  /**
   * A transform in the options takes precedence; otherwise one is chosen from the version tag read
   * from the stream.
   */
  public void loadTransform(ReadOptions options) {
    this.transform = options.getTransform();
    if (this.transform == null) {
      this.transform = ValueTransform.fromName(this.versionTag);
    }
  }

  public float getBias() {
    return this.bias;
  }

  public ScoreTable getTable() {
    return this.table;
  }

  public int getTreeCount() {
    return this.header.treeCount;
  }

  public TreeEnsemble(InputStream in, ReadOptions options) throws IOException {
    ReadOptions opts;
    if (options != null) {
      opts = options;
    } else {
      opts = ReadOptions.DEFAULT;
    }

    BinaryReader r = new BinaryReader(in);
    this.readHeader(r);
    this.loadTransform(opts);
    this.initComponents();
    // The flag passed to the table is set only when the header reports a non-zero node count.
    this.table.load(opts, r, this.header.numNodes != 0);
    // The first header float is used as the bias unchanged when maxDepth is 0; otherwise it is
    // mapped back through the transform's inverse.
    this.bias =
        TreeEnsembleHeader.getMaxDepth(this.header) < 1
            ? this.header.learningRate
            : this.transform.invert(this.header.learningRate);
  }

  public float predict(FeatureVector fv) {
    return this.predictValue(fv, false);
  }

  public float predictWithBias(FeatureVector fv, int class_) {
    return this.table.score(fv, class_) + this.bias;
  }

  public NamedSection getSection() {
    return this.section;
  }

  public String getVersionTag() {
    return this.versionTag;
  }

  public void readHeader(BinaryReader r) throws IOException {
    float lr;
    int nc;
    // The first eight bytes choose among three header layouts. Every layout ends with the fixed
    // header body, the version tag and the model id.
    byte[] first = r.readBytes(4);
    byte[] second = r.readBytes(4);
    // Files starting with "binf" keep the learning rate in the second word
    if (first[0] != 98 || first[1] != 105 || first[2] != 110 || first[3] != 102) {
      if (first[0] == 0 && first[1] == 5 && first[2] == 95) {
        String pfx = null;
        if (first[3] == 99 && second[0] == 108 && second[1] == 115 && second[2] == 95) {
          pfx = "_cls_";
        } else if (first[3] == 114 && second[0] == 101 && second[1] == 103 && second[2] == 95) {
          pfx = "_reg_";
        }

        // Only these two prefixes lead to the named-section layout; any other first word falls
        // back to the generic layout.
        if (pfx != null) {
          // Named section: name length is split between the header word and the next byte
          String name = r.readString((second[3] << 8) + r.readUnsignedByte());
          this.section = new NamedSection(pfx, name, r);
          lr = r.readFloat();
          nc = r.readUnsignedShort();
          this.header = new TreeEnsembleHeader(lr, nc, r);
          this.versionTag = r.readString();
          this.modelId = r.readString();
          return;
        }

        // Generic layout: the first word is decoded as the float and the second as the class
        // count.
        lr = r.decodeFloat(first);
        nc = r.decodeInt(second);
        this.header = new TreeEnsembleHeader(lr, nc, r);
        this.versionTag = r.readString();
        this.modelId = r.readString();
        return;
      }

      lr = r.decodeFloat(first);
      nc = r.decodeInt(second);
      this.header = new TreeEnsembleHeader(lr, nc, r);
      this.versionTag = r.readString();
      this.modelId = r.readString();
      return;
    }

    lr = r.decodeFloat(second);
    // In this layout the class count follows as an unsigned short, after both eight header bytes.
    nc = r.readUnsignedShort();
    this.header = new TreeEnsembleHeader(lr, nc, r);
    this.versionTag = r.readString();
    this.modelId = r.readString();
  }

  public float predictValue(FeatureVector fv, boolean rawScores) {
    return this.predictValueAt(fv, rawScores, 0);
  }

  public int[] getLeafIndices(FeatureVector fv) {
    return this.getLeafIndicesAt(fv, 0);
  }

  public String[] getLeafNames(FeatureVector fv) {
    return this.getLeafNamesAt(fv, 0);
  }

  public float[] predictShifted(FeatureVector fv, float shift) {
    return this.predictShiftedAt(fv, shift, 0);
  }

  public float predictValueAt(FeatureVector fv, boolean rawScores, int class_) {
    float v = this.predictWithBias(fv, class_);
    if (!rawScores) {
      v = this.transform.apply(v);
    }

    return v;
  }

  public int[] getLeafIndicesAt(FeatureVector fv, int class_) {
    return this.table.leafIndices(fv, class_);
  }

  /**
   * The given shift replaces the bias, then the transform is applied to every score.
   */
  public float[] predictShiftedAt(FeatureVector fv, float shift, int class_) {
    float[] scores = this.predictAllShifted(fv, shift, class_);
    return this.transform.applyAll(scores);
  }

  public float[] predictAll(FeatureVector fv) {
    return this.predictAllValues(fv, false);
  }

  public float[] predictAllValues(FeatureVector fv, boolean rawScores) {
    return this.predictAllValuesAt(fv, rawScores, 0);
  }

  /**
   * Returns the table's per-tree scores with the shift added, with no transform applied.
   */
  public float[] predictAllShifted(FeatureVector fv, float shift, int class_) {
    float[] scores = this.table.scores(fv, class_);

    for (int i = 0; i < scores.length; ++i) {
      scores[i] += shift;
    }

    return scores;
  }

  public float[] predictAllValuesAt(FeatureVector fv, boolean rawScores, int class_) {
    float[] scores = this.predictAllShifted(fv, this.bias, class_);
    if (!rawScores) {
      scores = this.transform.applyAll(scores);
    }

    return scores;
  }

  public String[] getLeafNamesAt(FeatureVector fv, int class_) {
    return this.table.leafNames(fv, class_);
  }

  /**
   * The table kind is chosen by modelId and sized from the header before load reads into it.
   */
  public void initComponents() {
    this.table = ScoreTable.Factory.create(this.modelId);
    this.table.allocate(this.header.treeCount);
    this.table.setClassCount(this.header.numClasses);
  }

  public static class TreeEnsembleHeader implements Serializable {
    public final float learningRate;
    public final int numClasses;
    public final int treeCount;
    public final int numNodes;
    public final int numLeaves;
    public final int maxDepth;
    public final int numFeatures;
    public final int[] featureMap;

    public TreeEnsembleHeader(float learningRate, int numClasses, BinaryReader r) throws IOException {
      this.learningRate = learningRate;
      this.numClasses = numClasses;
      this.treeCount = r.readInt();
      this.numNodes = r.readInt();
      this.numLeaves = r.readInt();
      this.maxDepth = r.readUnsignedShort();
      this.numFeatures = r.readUnsignedShort();
      // Always reads 27 ints, whatever numFeatures says.
      this.featureMap = r.readIntArray(27);
    }

    public static int getMaxDepth(TreeEnsembleHeader item) {
      return item.maxDepth;
    }
  }
}
