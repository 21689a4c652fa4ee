/*
 * Holds a steering sensitivity level as LOW, MEDIUM or HIGH, each tied to the integer 0, 1 or 2. A
 * new instance starts at LOW.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

public class SteeringSensitivity {

    private Sensitivity sensitivity = Sensitivity.LOW;

    public enum Sensitivity {
        LOW(0), MEDIUM(1), HIGH(2);

        private int value;

        Sensitivity(int value) {
            this.value = value;
        }

        /**
         * Any integer with no matching constant falls back to LOW instead of null, so 5 or -1 both
         * give LOW.
         */
        public static Sensitivity createSensitivityByValue(int optSet) {
            for (Sensitivity opt : values()) {
                if (opt.getValue() == optSet) {
                    return opt;
                }
            }
            return LOW;
        }

        public int getValue() {
            return value;
        }

    }

    public Sensitivity getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(Sensitivity sensitivity) {
        this.sensitivity = sensitivity;
    }
}
