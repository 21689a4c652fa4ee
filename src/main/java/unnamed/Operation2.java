/*
 * Base for one migration step between two fixed versions; subclasses perform the change in apply
 * on the given gmc database.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 从起始版本到结束版本的迁移操作
 *
 */
public abstract class Operation2 {
    public final int startVersion;//开始版本
    public final int endVersion;//结束版本
    public Operation2(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
    public abstract void apply(@NonNull gmc database);

}
