/*
 * Empty interface with no methods, implemented by the model classes in this package.
 */
package com.cg.live.wallsengine.PkgModel;

public interface IModel {

}
