package com.meltenor.model;

/**
 * Answer of the picture and age updates; declares nothing beyond what it inherits from
 * AbstractModel.
 */
public class PhotoAgeModel extends AbstractModel
{

}
