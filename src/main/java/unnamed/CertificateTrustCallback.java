/*
 * Connects the trust dialog's two buttons to a waiting callback. Confirming saves the presented
 * certificates through the client's CertificateHelper and then reports TRUE. Cancelling reports
 * FALSE and saves nothing.
 */
package unnamed;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;

import java.security.cert.X509Certificate;

class CertificateTrustCallback extends NasCommonDialog.OnClickResultCallback
{
    public final X509Certificate[] certificates;
    public final ICommonLinkHomeService.Callback callback;
    public final GatewaySocketClient client;
    
    public CertificateTrustCallback(final GatewaySocketClient client, final X509Certificate[] certificates, final ICommonLinkHomeService.Callback callback) {
        super();
        this.client = client;
        this.certificates = certificates;
        this.callback = callback;
    }
    
    @Override
    public void onCancel() {
        this.callback.handle(Boolean.FALSE);
    }
    
    @Override
    public void onConfirm() {
        // certHelper is the helper the client's showTrustDialog last assigned, and the save is
        // called before TRUE is reported.
        GatewaySocketClient.getCertHelper(this.client).saveCertificates(this.certificates);
        this.callback.handle(Boolean.TRUE);
    }
}
