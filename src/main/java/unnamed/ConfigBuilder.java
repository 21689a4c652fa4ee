/*
 * Holds three boolean flags that build copies, together with a type, into a new FlagConfig. Values
 * are read when build runs, so later setter calls do not change configs already built.
 */
package unnamed;

/**
 * 配置构建工具类
 *
 */
public class ConfigBuilder {
    private boolean firstFlag;

    private boolean secondFlag;

    private boolean thirdFlag;

    public FlagConfig build(int type) {
        return new FlagConfig(type, firstFlag, secondFlag, thirdFlag);
    }

    public FlagConfig build(TypedItem entity) {
        return build(entity.getType());
    }

    public void setFlagB(boolean value) {
        this.secondFlag = value;
    }

    public void setFlagA(boolean value) {
        this.firstFlag = value;
    }

    public void setFlagC(boolean value) {
        this.thirdFlag = value;
    }
}
