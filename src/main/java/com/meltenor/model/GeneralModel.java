package com.meltenor.model;

/**
 * Declares nothing beyond what it inherits from AbstractModel.
 */
public class GeneralModel extends AbstractModel
{

}
