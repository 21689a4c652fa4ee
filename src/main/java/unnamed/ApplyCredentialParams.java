/*
 * Request parameters for the "applyCredential" call that carry no values. toParamMap returns a new
 * empty map on each call. Every setter and flag method ignores its argument and returns this, so
 * builder chains run but add nothing to the request.
 */
package unnamed;

import java.util.LinkedHashMap;

public class ApplyCredentialParams extends RequestParams {

    @Override
    public LinkedHashMap<String, String> toParamMap() {
        // A fresh map each call, so entries a caller adds never show up in later calls.
        return new LinkedHashMap<>();
    }

    @Override
    public String getMethodName() {
        return "applyCredential";
    }

    @Override
    public RequestParams setFirstParam(String str) {
        return this;
    }

    @Override
    public RequestParams setSecondParam(String str) {
        return this;
    }

    @Override
    public RequestParams withFirstFlag() {
        return this;
    }

    @Override
    public RequestParams withSecondFlag() {
        return this;
    }

    @Override
    public RequestParams setThirdParam(String str) {
        return this;
    }

    @Override
    public RequestParams setFourthParam(String str) {
        return this;
    }

    @Override
    public RequestParams setIntParam(int i) {
        return this;
    }

    @Override
    public RequestParams setFifthParam(String str) {
        return this;
    }

    @Override
    public RequestParams setSixthParam(String str) {
        return this;
    }
}
