package lzy.com.taofanfan.http.converter;

/**
 * 自定义错误类型
 */
interface ApiErrorCode
{
    //=========================自定义错误类型==============================
    //客户端授权
    int ERROR_CLIENT_AUTHORIZED = 1;
    //用户授权
    int ERROR_USER_AUTHORIZED = 2;
    //请求参数异常
    int ERROR_REQUEST_PARAM = 3;
    //最后返回处理结果参数异常
    int ERROR_PARAM_CHECK = 4;
    //无网络
    int ERROR_NO_INTERNET = 11;
    // 其他异常
    int ERROR_OTHER = 10;
}
