/*
 * Pairs an integer status code with an optional payload of type T. One return value can then
 * report an outcome, such as a lock, a payment state or a successful fetch, together with its
 * data. Callers compare getCode() against the public constants, and nothing in the class checks
 * that a code is one of them. There are no setters, so code and data stay as constructed.
 */
package app.bus;

/**
 * 调用返回
 */
public class StatusResult<T> {

    /**
     * VIP过期
     */
    public static final int CODE_100 = 100;
    /**
     * 视频被全局锁
     */
    public static final int CODE_101 = 101;
    /**
     * 视频被预约锁
     */
    public static final int CODE_102 = 102;
    /**
     * 视频被VIP锁
     */
    public static final int CODE_103 = 103;
    /** 视频IdentityToken失败*/
    public static final int CODE_105 = 105;
    /**
     * 未登录
     */
    public static final int CODE_106 = 106;
    /**
     * 未绑定
     */
    public static final int CODE_107 = 107;
    /**
     * 无效token
     */
    public static final int CODE_108 = 108;
    /**
     *未预约
     */
    public static final int CODE_109 = 109;
    /**
     * 视频预约成功
     */
    public static final int CODE_200 = 200;
    /**
     * 预约视频锁
     */
    public static final int CODE_201 = 201;
    /**
     * 视频信息获取成功
     */
    public static final int CODE_301 = 301;
    /**
     * VIP已购买
     */
    public static final int CODE_401 = 401;
    /**
     * 如果为礼包或VIP:礼包已购买；VIP/VIP-2已购买；如果为订单:订单状态非 已支付/2已确认
     */
    public static final int CODE_501 = 501;
    /**
     * 支付成功
     */
    public static final int CODE_601 = 601;
    /**
     * 支付成功
     */
    public static final int CODE_1001 = 1001;
    /**
     * 支付取消
     */
    public static final int CODE_602 = 602;
    /**
     * 支付失败
     */
    public static final int CODE_603 = 603;
    /**
     * 支付异常
     */
    public static final int CODE_604 = 604;
    /**
     * 支付未知
     */
    public static final int CODE_605 = 605;
    /**
     * 支付预锁定
     */
    public static final int CODE_606 = 606;
    /**
     * 可播放
     */
    public static final int CODE_701 = 701;
    /**
     * 支付锁定
     */
    public static final int CODE_702 = 702;
    /**
     * 提交审核
     */
    public static final int CODE_801 = 801;
    /**
     * 审核成功
     */
    public static final int CODE_802 = 802;
    /**
     * 获取用户信息成功
     */
    public static final int CODE_901 = 901;

    /**
     * 请求分享内容数据成功
     */
    public static final int CODE_1002 = 1002;


    private int code = -1;

    /**
     * Null whenever the code-only constructor was used.
     */
    private T data;

    /**
     * Accepts any int, including values outside the constants, and keeps the given data reference
     * as is.
     */
    public StatusResult(int code, T data) {
        this.code = code;
        this.data = data;
    }

    /**
     * Used for outcomes with no payload: new StatusResult<>(CODE_106) gives getCode() 106 and
     * getData() null.
     */
    public StatusResult(int code) {
        this(code, null);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
