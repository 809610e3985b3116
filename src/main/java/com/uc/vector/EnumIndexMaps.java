/*
 * Builds lookup tables that turn the int type constants of VNodeType, VTransformType and
 * VShapeType into the small case numbers that parse switches on. Each table has one slot per entry
 * of the matching values() array and is indexed by constant minus 1, so a constant of 1 lands in
 * slot 0. Each store sits in its own try that swallows NoSuchFieldError, so a constant missing at
 * run time leaves its slot at 0, which no case in parse matches.
 */
package com.uc.vector;

final class EnumIndexMaps {
    static final int[] nodeTypeMap;
    static final int[] transformTypeMap;
    static final int[] shapeTypeMap;
    static {
    	int values[] = VNodeType.values();
    	nodeTypeMap = new int[values.length];
    	try {
    	    // Only NoSuchFieldError is caught; a constant outside 1 to length still throws out of
    	    // the static initializer.
    	    nodeTypeMap[VNodeType.X_MIN_Y_MIN - 1] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    	    nodeTypeMap[VNodeType.X_MIN_Y_MID - 1] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    	    nodeTypeMap[VNodeType.X_MIN_Y_MAX - 1] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    	    nodeTypeMap[VNodeType.X_MID_Y_MIN - 1] = 4;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    	    nodeTypeMap[VNodeType.X_MID_Y_MID - 1] = 5;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    	    nodeTypeMap[VNodeType.X_MID_Y_MAX - 1] = 6;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    	    nodeTypeMap[VNodeType.X_MAX_Y_MIN - 1] = 7;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    	    nodeTypeMap[VNodeType.X_MAX_Y_MID - 1] = 8;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	
    	int values2[] = VTransformType.values();
    	transformTypeMap = new int[values2.length];
    	try {
    		// These numbers are the case labels of parse's 't' switch: 1 matrix, 2 rotate, 3
    		// scale, 4 skew X, 5 skew Y, 6 translate.
    		transformTypeMap[VTransformType.MATRIX - 1] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		transformTypeMap[VTransformType.ROTATE - 1] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		transformTypeMap[VTransformType.SCALE - 1] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		transformTypeMap[VTransformType.SKEW_X - 1] = 4;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		transformTypeMap[VTransformType.SKEW_Y - 1] = 5;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		transformTypeMap[VTransformType.TRANSLATE - 1] = 6;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	
    	int values3[] = VShapeType.values();
    	shapeTypeMap = new int[values3.length];
    	try {
    		// These numbers are the case labels of parse's 'n' switch: 1 to 4 are fixed shapes,
    		// and 5 to 8 create nodes that later commands fill.
    		shapeTypeMap[VShapeType.LINE - 1] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		shapeTypeMap[VShapeType.CURVE - 1] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		shapeTypeMap[VShapeType.CIRCLE - 1] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		shapeTypeMap[VShapeType.OVAL - 1] = 4;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		shapeTypeMap[VShapeType.PATH - 1] = 5;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		shapeTypeMap[VShapeType.CLOSED_POLYLINE - 1] = 6;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		shapeTypeMap[VShapeType.OPEN_POLYLINE - 1] = 7;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    	try {
    		shapeTypeMap[VShapeType.GROUP - 1] = 8;
        } catch (NoSuchFieldError localNoSuchFieldError) {
        }
    }
}
