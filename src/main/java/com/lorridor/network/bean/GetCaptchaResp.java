package com.lorridor.network.bean;

import java.io.Serializable;

/**
 * Answer of the captcha request.
 */
public class GetCaptchaResp implements Serializable {
}
