package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * Reply whose status alone is read.
 */
public class PraiseBeen extends BaseResponse<Object> {
}
