package com.dorravo.bean;

import com.dorravo.base.BaseResponse;

/**
 * Collect status reply: body is 1 when the content is collected, 0 when it is not.
 */
public class CollectionBeen extends BaseResponse<Integer> {
}
