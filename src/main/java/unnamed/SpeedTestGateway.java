/*
 * Declares two speed-test requests as bodyless interface methods. Each returns an ApiCall and is
 * marked by annotations as a logged POST query bound to the service interface named in
 * @ServiceType.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.segment.IPerfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;

@ServiceApi
public interface SpeedTestGateway {

    /**
     * 创建分段测速服务连接
     *
     * @see ISegmentTestSpeedService
     */
    @Query
    @Logged
    @PostRequest
    @ServiceType(ISegmentTestSpeedService.class)
    ApiCall startSegmentTest(SegmentTestSpeedService request);

    /**
     * 创建PerfSpeed服务连接
     *
     * @see IPerfSpeedTestService
     */
    @Query
    @Logged
    @PostRequest
    @ServiceType(IPerfSpeedTestService.class)
    ApiCall startPerfTest(PerfSpeedTestServiceImpl request);
}
