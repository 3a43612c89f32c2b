package com.daltanor.numbers;

public class TwoMesh extends NumberMesh{
	
	float left=0.1875f, top=0, height=64, width=48;
	/**
	 * Digit 2: a 48x64 cell gives a ratio of 0.75; the texture spans u 0.1875-0.28125 and v 0-0.125.
	 */
	float ratio=width/height, tx=width/512, ty=height/512;
	
	float[] vertices = {
			0f, 0f, 0f,
			ratio, 0f, 0f,
			ratio, 1f, 0f,
			0f, 1f, 0f,
	};
	float[] tvertices = {
			left, top+ty,
			left+tx, top+ty,
			left+tx, top,
			left, top,
	};
	float[] normals = {
			0f, 0f, 1f,
			0f, 0f, 1f,
			0f, 0f, 1f,
			0f, 0f, 1f,
	};
	short[] indices = {
		0, 1, 2,
		0, 2, 3
	};
	
	public TwoMesh() {
		super();
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}

}
