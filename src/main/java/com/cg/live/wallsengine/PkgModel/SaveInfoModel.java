/*
 * Carries a single Boolean save outcome. Unlike the status getters it has no false default, so
 * getSaveResult may return null.
 */
package com.cg.live.wallsengine.PkgModel;

import java.io.Serializable;

public class SaveInfoModel implements Serializable, IModel {

    public Boolean saveResult;

    public Boolean getSaveResult() {
        return saveResult;
    }

    public void setSaveResult(Boolean saveResult) {
        this.saveResult = saveResult;
    }
}
