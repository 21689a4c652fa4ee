/*
 * Sends tvShow and tvShowDelete commands to the /capi path through the shared HttpConfigurator.
 * The JSON parameters hold fid, type, sn, relative path and IP address, and only the show request
 * adds a time point. Each call returns a Single that yields the BaseResponse of an authenticated
 * call.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;

import io.reactivex.rxjava3.core.Single;

/**
 * tv流API
 */
public class TvShowApi {

    /**
     * These two are command types passed to setCmdType; the remaining constants are JSON parameter
     * keys.
     */
    public static final String TV_SHOW = "tvShow";
    public static final String TV_SHOW_DELETE = "tvShowDelete";

    public static final String FID = "fid";

    public static final String TYPE = "type";

    public static final String TIME = "time";

    public static final String IP_ADDRESS = "ipAddress";

    public static final String SN = "sn";

    public static final String RELA_PATH = "relaPath";

    /**
     * 发送 tvShow 请求
     *
     * @param fid         文件fid
     * @param type        类型
     * @param time        时间点
     * @param ipAddress   ip地址
     * @param sn          sn
     * @param realPath    相对路径
     * @return 请求结果
     */
    public static Single<BaseResponse> queryTvShow(long fid, String type, int time,
                                                   String ipAddress, String sn, String realPath) {
        // The realPath argument is stored under the relaPath key.
        JSONObject param = new JSONObject();
        param.put(FID, fid);
        param.put(TYPE, type);
        param.put(TIME, time);
        param.put(SN, sn);
        param.put(RELA_PATH, realPath);
        param.put(IP_ADDRESS, ipAddress);
        // Each call starts from HttpConfigurator.getInstance() and sets path, command type and
        // parameters before newAuthCall builds the call.
        return HttpConfigurator.getInstance().setPath("/capi")
                .setCmdType(TV_SHOW)
                .addParaWithoutOpId(param)
                .newAuthCall()
                .toBaseResponseSingle();
    }

    /**
     * Same request shape as queryTvShow, but sends no time field.
     */
    public static Single<BaseResponse> deleteTvShow(long fid, String type, String ipAddress, String sn, String realPath) {
        JSONObject param = new JSONObject();
        param.put(FID, fid);
        param.put(TYPE, type);
        param.put(SN, sn);
        param.put(RELA_PATH, realPath);
        param.put(IP_ADDRESS, ipAddress);
        return HttpConfigurator.getInstance().setPath("/capi")
            .setCmdType(TV_SHOW_DELETE)
            .addParaWithoutOpId(param)
            .newAuthCall()
            .toBaseResponseSingle();
    }
}
