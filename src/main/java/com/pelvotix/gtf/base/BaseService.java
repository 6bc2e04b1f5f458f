/*
 * Defines an empty subclass of CyberService, adding no members and inheriting all its behavior.
 */
package com.pelvotix.gtf.base;

import com.nornetro.androidapp.CyberService;

public class BaseService extends CyberService{
}
