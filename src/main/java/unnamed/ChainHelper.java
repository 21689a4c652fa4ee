/*
 * Builds a horizontal chain over the referenced constraint items, using references, bias and style
 * inherited from ConstraintHelperBase. It first calls n() on every reference, then links each
 * reference to the one before it and anchors the first and last references to targets chosen by
 * the four setters, falling back to State.i. Bias and style are then applied to the first
 * reference only.
 */
package unnamed;

import androidx.constraintlayout.solver.state.ConstraintReference;
import androidx.constraintlayout.solver.state.State;

/**
 * 水平链
 */
public class ChainHelper extends ConstraintHelperBase {

    private Object startLeftTarget;// 最左边的目标
    private Object startRightTarget;// 开始的右边目标

    private Object endLeftTarget;// 结束的左边目标
    private Object endRightTarget;// 最后的右边目标

    public ChainHelper(State state) {
        super(state, State.Helper.HORIZONTAL_CHAIN);
    }

    /** 应用约束 */
    @Override
    public void applyConstraints() {
        // This pass runs over all references before any linking starts.
        for (Object id : references) {

            ConstraintReference ref = ConstraintStateMap.getReference(id);
            ref.n();
        }

        ConstraintReference firstReference = null;
        ConstraintReference lastReference = null;

        // 循环
        for (Object id : references) {

            ConstraintReference iteratorRef = ConstraintStateMap.getReference(id);
            // Only the first reference is anchored at the start; startLeftTarget wins over
            // startRightTarget.
            if (firstReference == null) {
                // 设置开始
                if (startLeftTarget != null) {
                    iteratorRef.T(startLeftTarget);
                } else if (startRightTarget != null) {
                    iteratorRef.S(startRightTarget);
                } else {
                    iteratorRef.T(State.i);
                }
                firstReference = iteratorRef;
            }

            // Every later reference is joined both ways with its predecessor, through t on the
            // previous one and S on the current one.
            if (lastReference != null) {
                // 连接前一个和当前的引用
                lastReference.t(iteratorRef.getKey());
                iteratorRef.S(lastReference.getKey());
            }
            lastReference = iteratorRef;
        }
        // At the end, endRightTarget wins over endLeftTarget, the reverse of the start. With no
        // references nothing is anchored.
        if (lastReference != null) {
            // 设置结束
            if (endRightTarget != null) {
                lastReference.t(endRightTarget);
            } else if (endLeftTarget != null) {
                lastReference.s(endLeftTarget);
            } else {
                lastReference.s(State.i);
            }
        }

        if (firstReference != null) {
            // A bias of exactly 0.5 makes no C call.
            if (bias != 0.5F) {
                firstReference.C(bias);
            }
        }
        // 链的风格
        if (firstReference == null) {
            return;
        }

        // SPREAD, SPREAD_INSIDE and PACKED pass 0, 1 and 2 to N; any other style makes no N call.
        switch (style) {
            case SPREAD: {
                firstReference.N(0);
                break;
            }

            // 空余填充
            case SPREAD_INSIDE: {
                firstReference.N(1);
                break;
            }

            // 紧凑排列
            case PACKED: {
                firstReference.N(2);
                break;
            }
        }
    }

    public void setEndLeftTarget(Object object) {
        this.endLeftTarget = object;
    }

    public void setEndRightTarget(Object object) {
        this.endRightTarget = object;
    }

    public void setStartRightTarget(Object object) {
        this.startRightTarget = object;
    }

    public void setStartLeftTarget(Object object) {
        this.startLeftTarget = object;
    }
}
