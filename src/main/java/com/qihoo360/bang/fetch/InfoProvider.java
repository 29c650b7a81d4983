/*
 * Supplies a result that is computed in the background and receives it back once it is computed,
 * as driven by InfoTask.
 */
package com.qihoo360.bang.fetch;

import com.qihoo360.bang.response.BaseResult;

public interface InfoProvider {
    void setInfo(BaseResult result);
    BaseResult getInfo();
}
