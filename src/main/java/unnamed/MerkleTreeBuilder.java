/*
 * Builds a binary hash tree from the bottom up. Leaf hashes are paired with their neighbours, and
 * an unpaired last hash moves up a level unchanged. buildProof reads the levels stored by the
 * latest computeRoot call, so computeRoot must run first over the same leaves. hashChain folds a
 * node array from left to right into one hash.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Binary hash tree builder. computeRoot stores every level of the tree,
 * which buildProof then uses to collect the sibling hashes of a node.
 */

public class MerkleTreeBuilder implements HashTreeRootCalculator {

    /**
     * Null until computeRoot runs, and replaced by each call. Index 0 holds the leaf hashes and
     * the last entry holds the single root.
     */
    private List<List<byte[]>> levels;

    @Override
    public byte[] computeRoot(DigestCalculator2 calculator, HashTreeNode[] nodes) {

        HashList treeNodes = new HashList();
        for (int i = 0; i < nodes.length; i++) {
            treeNodes.add(HashTreeUtil.hashNode(calculator, nodes[i]));
        }
        List<byte[]> nodeList = treeNodes.toList();

        levels = new ArrayList<>();

        levels.add(nodeList);
        // Five leaves give level sizes 5, 3, 2 and 1: pairs (0,1) and (2,3) are combined and leaf
        // 4 is carried up.
        while (nodeList.size() > 1) {
            // The capacity leaves room for the carried odd hash.
            int hashCount = nodeList.size() / 2 + 1;
            List<byte[]> nextNodeList = new ArrayList<>(hashCount);

            for (int i = 0; i <= nodeList.size() - 2; i += 2) {
                byte[] hash = HashTreeUtil.combineHashes(calculator, nodeList.get(i), nodeList.get(i + 1));
                nextNodeList.add(hash);
            }

            if (nodeList.size() % 2 == 1) {
                nextNodeList.add(nodeList.get(nodeList.size() - 1));
            }

            nodeList = nextNodeList;

            levels.add(nextNodeList);
        }

        // An empty nodes array leaves an empty list, and get(0) then throws.
        return nodeList.get(0);
    }

    @Override
    public HashTreeNode[] buildProof(DigestCalculator2 calculator, HashTreeNode node, int nodeIndex) {

        List<HashTreeNode> resultList = new ArrayList<>();
        byte[] nodeHash = HashTreeUtil.hashNode(calculator, node);

        resultList.add(node);

        // At each step nodeIndex is the node's position within levels[level], and nodeHash is its
        // hash at that level.
        for (int level = 0; level < levels.size() - 1; level++) {
            if (nodeIndex == levels.get(level).size() - 1) {
                // an unpaired last node is carried up unchanged; skip the levels where it still is the last one
                while (true) {
                    int nextLevel = level + 1;
                    List<byte[]> nextLevelNodes = levels.get(nextLevel);
                    // Leaf 4 of 5 equals the last hash of level 1, and then the last hash of level
                    // 2, so the walk jumps to level 2 at index 1. The root differs, so the loop
                    // stops there.
                    if (!ByteArrayUtil.areEqual(nodeHash, nextLevelNodes.get(nextLevelNodes.size() - 1))) {
                        break;
                    }
                    nodeIndex = levels.get(nextLevel).size() - 1;
                    level = nextLevel;
                }
            }

            byte[] sibling;

            // An even index pairs with its right neighbour and an odd index with its left, the
            // same pairing computeRoot uses.
            if ((nodeIndex & 1) == 0) {
                sibling = levels.get(level).get(nodeIndex + 1);
            } else {
                sibling = levels.get(level).get(nodeIndex - 1);
            }

            resultList.add(new HashTreeNode(sibling));

            // Keeps the left/right operand order of computeRoot so that the recomputed hash
            // matches the stored parent.
            nodeHash = (nodeIndex & 1) == 0
                    ? HashTreeUtil.combineHashes(calculator, nodeHash, sibling)
                    : HashTreeUtil.combineHashes(calculator, sibling, nodeHash);
            // Halving the index gives the parent's position in the next level.
            nodeIndex /= 2;
        }

        // The proof holds the node itself followed by its sibling hashes from the leaves upward.
        return resultList.toArray(new HashTreeNode[resultList.size()]);
    }

    @Override
    public byte[] hashChain(DigestCalculator2 calculator, HashTreeNode[] chain) {

        // Each element is hashed, and the running hash always stays on the left:
        // combine(combine(h0, h1), h2).
        byte[] hash = HashTreeUtil.hashNode(calculator, chain[0]);
        for (int i = 1; i < chain.length; i++) {
            hash = HashTreeUtil.combineHashes(calculator, hash, HashTreeUtil.hashNode(calculator, chain[i]));
        }

        return hash;
    }

}
