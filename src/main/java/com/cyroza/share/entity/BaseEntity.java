/*
 * Empty base type for entity classes, with no fields or methods.
 */
package com.cyroza.share.entity;

public class BaseEntity {

}
