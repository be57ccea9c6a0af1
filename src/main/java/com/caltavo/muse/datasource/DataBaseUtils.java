package com.caltavo.muse.datasource;

/**
 * <h1>DataBaseUtils</h1>
 * * <p>
 * * This class is responsible for all methods related to database
 * * </p>
 */
public class DataBaseUtils {
}
