// Stand-in for the vivo push SDK's action listener (push SDKs are not served).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
