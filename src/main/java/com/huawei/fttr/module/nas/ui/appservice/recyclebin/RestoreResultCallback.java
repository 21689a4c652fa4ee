/*
 * Receives the result code of each restore request made by the fragment's buildRestoreSingle and
 * records it in the TransferSummary shared by the whole restore-and-delete run; exceptions are
 * only logged.
 */
package com.huawei.fttr.module.nas.ui.appservice.recyclebin;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;

import unnamed.LogUtils;

class RestoreResultCallback implements ICommonLinkHomeService.Callback<Integer> {
        private final RecycleBinPhotoFragment fragment;

        private final TransferSummary summary;

        public RestoreResultCallback(RecycleBinPhotoFragment fragment,
                                     TransferSummary totalTransferSummary) {
            this.fragment = fragment;
            this.summary = totalTransferSummary;
        }

        @Override
        public void handle(Integer res) {
            // The code goes to the same summary object that showResultToast later inspects through
            // getErrorDes.
            summary.handleErrorCode(res);
        }

        @Override
        public void exception(NasActionException e) {
            LogUtils.logInfoThrowable(RecycleBinPhotoFragment.tagOf(),
                    "getRestoreSingle error ! msg = ", e);
        }
    }
