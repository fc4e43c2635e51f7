package com.lorridor.bean;

import com.lorridor.network.bean.MediaMyFollowResp;

/**
 * One page of media accounts; same fields as MediaMyFollowResp.
 */
public class MediaWall extends MediaMyFollowResp {
}
