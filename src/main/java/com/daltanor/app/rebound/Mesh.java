package com.daltanor.app.rebound;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Indexed triangles with texture coordinates and normals. The arrays are kept in direct buffers in
 * native order, because GL reads raw memory. tindex is the GL texture that draw binds.
 */
public class Mesh {
	public int tindex = 0;
	/**
	 * An unlit mesh draws with lighting turned off, in the texture's own colours.
	 */
	protected boolean isLit = true;
	
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private FloatBuffer normalBuffer;
	private ShortBuffer indexBuffer;
	private int numIndices = 0;
	
	public void setVertices(float[] vertices) {
		vertexBuffer = floatBuffer(vertices);
	}
	
	public void setTextureVertices(float[] tvertices) {
		textureBuffer = floatBuffer(tvertices);
	}
	
	public void setNormals(float[] normals) {
		normalBuffer = floatBuffer(normals);
	}
	
	public void setIndices(short[] indices) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(indices.length * 2);
		byteBuf.order(ByteOrder.nativeOrder());
		indexBuffer = byteBuf.asShortBuffer();
		indexBuffer.put(indices);
		indexBuffer.position(0);
		numIndices = indices.length;
	}
	
	public void setTextureIndex(int index) {
		tindex = index;
	}
	
	public void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tindex);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);
		if (!isLit) gl.glDisable(GL10.GL_LIGHTING);
		gl.glDrawElements(GL10.GL_TRIANGLES, numIndices, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		if (!isLit) gl.glEnable(GL10.GL_LIGHTING);
	}
	
	private static FloatBuffer floatBuffer(float[] values) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(values.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuf.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
