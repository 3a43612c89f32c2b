/*
 * Quaternion rotation built from an angle and an axis, combined by multiply, and turned into a
 * column-major 4x4 matrix that glRotate multiplies onto the current GL matrix. The matrix array
 * and its direct float buffer are created on first use and reused afterwards. multiply(Vector3)
 * reads that matrix, so fill_matrix or glRotate must run before it.
 */
package com.daltanor.app.rebound;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Quarternion
{
	public float w;
	public float x;
	public float y;
	public float z;
	Vector3 temp;
	float[] M;
	FloatBuffer fb;

	public Quarternion ()
	{
		temp = new Vector3();
		M = null;
		fb = null;
		// Identity rotation with a zero angle, for which fill_matrix produces the identity matrix.
		w = 1.0f;
		x = 0.0f;
		y = 0.0f;
		z = 0.0f;
	}
 
	public Quarternion (float angle, Vector3 v)
	{
		temp = new Vector3();
		M = null;
		fb = null;
		set(angle, v);

	}

	public void set(float angle, Vector3 v)
	{
		// Half-angle form: an angle of π about (0,0,1) gives w≈0 and z=1. The axis needs unit
		// length for the result to have unit magnitude.
		w = (float)Math.cos(angle/2.0f);
		float temp = (float)Math.sin(angle/2.0f);
		x = v.x * temp;
		y = v.y * temp;
		z = v.z * temp;
	}

	public float get(Vector3 v)
	{
		// Reverses set. The axis is the vector part divided by its length, and the angle is
		// 2·acos(w): w=0 with z=1 gives axis (0,0,1) and angle π.
		float h;
		h = (float)Math.sqrt(x*x+y*y+z*z);
		v.x = x/h;
		v.y = y/h;
		v.z = z/h;
		return (float)Math.acos(w) * 2.0f;
	}

	public float magnitude()
	{
        return (float)Math.sqrt(w*w + x*x + y*y + z*z);
	}

	public void normalize()
	{
		float mag = magnitude();
        w /= mag;
        x /= mag;
        y /= mag;
        z /= mag;
	}

	public void multiply(Vector3 result, Vector3 q)
	{
		// Treats q as a point with w=1. The result is built in temp first, so result may be the
		// same object as q.
		temp.x = q.x * M[0] + q.y * M[4] + q.z * M[8] + M[12];
		temp.y = q.x * M[1] + q.y * M[5] + q.z * M[9] + M[13];
		temp.z = q.x * M[2] + q.y * M[6] + q.z * M[10] + M[14];
		result.x = temp.x;
		result.y = temp.y;
		result.z = temp.z;
	}
	
	public void multiply(Quarternion rhs)
 	{
        // Hamilton product rhs × this, stored in this, so the combined rotation applies this
        // rotation first and then rhs.
        float tw = rhs.w * w - rhs.x * x - rhs.y * y - rhs.z * z;
        float tx = rhs.w * x + rhs.x * w + rhs.y * z - rhs.z * y;
        float ty = rhs.w * y - rhs.x * z + rhs.y * w + rhs.z * x;
        float tz = rhs.w * z + rhs.x * y - rhs.y * x + rhs.z * w;
        w = tw;
        x = tx;
        y = ty;
        z = tz;
	}
        
        public void fill_matrix() {
       		if (M == null)
        	  M = new float[16];
        	
       		// Entries are laid out in GL column-major order, and the translation M[12..14] is
       		// zero.
       		M[0] = 1 - 2*y*y - 2*z*z;
        	M[1] = 2*x*y + 2*w*z;
        	M[2] = 2*x*z - 2*w*y;
        	M[3] = 0.0f;
       
        	M[4] = 2*x*y - 2*w*z;
        	M[5] = 1 - 2*x*x - 2*z*z;
        	M[6] = 2*y*z + 2*w*x;
        	M[7] = 0.0f;
        
        	M[8] = 2*x*z + 2*w*y;
        	M[9] = 2*y*z - 2*w*x;
        	M[10] = 1 - 2*x*x - 2*y*y;
        	M[11] = 0.0f;
        
        	M[12] = 0;
        	M[13] = 0;
        	M[14] = 0;
        	M[15] = 1.0f;
        }

        public void glRotate(GL10 gl)
        {
        	fill_matrix();
        	FloatBuffer f = fillFloatBuffer(M);
        	gl.glMultMatrixf(f);
        }

        protected FloatBuffer fillFloatBuffer(float[] f) 
        {
        	ByteBuffer 	byteBuf;

        	// The buffer is sized on the first call, 16 floats from M. Resetting the position to 0
        	// afterwards lets glMultMatrixf read from the start.
        	if (fb == null) {
        		byteBuf = ByteBuffer.allocateDirect(f.length * 4);
        		byteBuf.order(ByteOrder.nativeOrder());
        		fb = byteBuf.asFloatBuffer();
        	}
        	fb.put(f);

        	fb.position(0);

        	return fb;
        }

}
