package com.daltanor.numbers;

public class FiveMesh extends NumberMesh{
	
	float left=0, top=0.125f, height=64, width=48;
	/**
	 * Digit 5: a 48x64 cell gives a ratio of 0.75; the texture spans u 0-0.09375 and v 0.125-0.25.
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
	
	public FiveMesh() {
		super();
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}

}
