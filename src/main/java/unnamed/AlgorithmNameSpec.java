/*
 * Wraps one algorithm name string as an AlgorithmParameterSpec, so a name can travel wherever a
 * parameter spec is accepted.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class AlgorithmNameSpec implements AlgorithmParameterSpec {
    private String name;
    public AlgorithmNameSpec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
