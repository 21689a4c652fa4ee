/*
 * Holds the settings for one speed test: whether AI evaluation is on, its sampling probability,
 * and the upload and download durations. Values are set on Builder, checked in its setters, and
 * copied into final fields when build calls the constructor, which reads them through the static
 * read methods.
 */
package com.huawei.hms.petalspeed.speedtest;

public class SpeedTestConfig {
    public final boolean aiEnable;
    public final int probability;

    public final int uploadTime;
    public final int downloadTime;

    /**
     * Copies each Builder field once, so later changes to the same Builder do not alter a config
     * that was already built.
     */
    public SpeedTestConfig(Builder builder) {
        this.aiEnable = Builder.readAiEnable(builder);
        this.probability = Builder.readProbability(builder);
        this.uploadTime = Builder.readUploadTime(builder);
        this.downloadTime = Builder.readDownloadTime(builder);
    }

    public int getProbability() {
        return probability;
    }



    public int getUploadTime() {
        return uploadTime;
    }

    public int getDownloadTime() {
        return downloadTime;
    }

    public boolean getAiEnable() {
        return aiEnable;
    }

    /**
     * Returns the time of the chosen phase multiplied by 20; the default download time of 10 gives
     * 200, and the largest allowed value of 15 gives 300.
     */
    public int getTransferSize(boolean isDownload) {
        return (isDownload ? getDownloadTime() : getUploadTime()) * 20;
    }



    public static final class Builder {
        /**
         * Both bounds are inclusive for uploadTime and downloadTime: 3 and 15 are accepted, while
         * 2 or 16 throw.
         */
        public static final int MIN_TIME = 3;
        public static final int MAX_TIME = 15;

        /**
         * These defaults apply when no setter is called: AI off, probability 0 (which makes
         * shouldEvaluate return false), and 10 for both times.
         */
        public boolean aiEnable = false;
        public int probability = 0;
        public int uploadTime = 10;
        public int downloadTime = 10;


        public SpeedTestConfig build() {
            return new SpeedTestConfig(this);
        }

        /**
         * Set the sampling probability for the AI module.
         *
         * @param probability probability value for positive sampling.
         * @return Builder object.
         * @throws IllegalStateException The probability is not in the range of 0-100.
         */
        public Builder setProbability(int probability) {
            if (probability > 100 || probability < 0) {
                throw new IllegalStateException(
                        "The probability of petal speed test is not in the range of 0-100.");
            }
            this.probability = probability;
            return this;
        }

        /**
         * Set on or off for the AI module.
         *
         * @param isOpen on or off for the AI module.
         * @return Builder object.
         */
        public Builder setAiEnable(boolean isOpen) {
            this.aiEnable = isOpen;
            return this;
        }

        /**
         * The constructor of SpeedTestConfig uses these static readers to copy the Builder fields.
         */
        public static boolean readAiEnable(Builder builder) {
            return builder.aiEnable;
        }

        public static int readProbability(Builder builder) {
            return builder.probability;

        }

        public static int readUploadTime(Builder builder) {
            return builder.uploadTime;
        }

        public static int readDownloadTime(Builder builder) {
            return builder.downloadTime;
        }

        public Builder downloadTime(int downloadTime) {
            // The check runs before the assignment, so a rejected value leaves the earlier value
            // in place.
            if (downloadTime > MAX_TIME || downloadTime < MIN_TIME) {
                throw new IllegalStateException(String.format("The download time of petal speed test is not in the range of %s-%s second.", MIN_TIME, MAX_TIME));
            }
            this.downloadTime = downloadTime;
            return this;
        }

        public Builder uploadTime(int uploadTime) {
            if (uploadTime > MAX_TIME || uploadTime < MIN_TIME) {
                throw new IllegalStateException(String.format("The upload time of petal speed test is not in the range of %s-%s second.", MIN_TIME, MAX_TIME));
            }
            this.uploadTime = uploadTime;
            return this;
        }


    }


}
