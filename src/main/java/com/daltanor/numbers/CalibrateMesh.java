package com.daltanor.numbers;

/**
 * CalibrateMesh contains the vertex and texture coordinates for the
 * "calibrate" indicator
 */
public class CalibrateMesh extends NumberMesh {

	// specific coordinates
	float left = 0.75f;
	float top = 0.75f;

	float height = 128;
	float width = 64.0f;
	/**
	 * 64/128 makes a 0.5-by-1 quad.
	 */
	float ratio = width / height;
	float tx = (width / 512.0f);
	/**
	 * u runs 0.75 to 0.875 and v runs 0.75 to 1.0. CalibrateOnMesh uses the same column, one
	 * 128-pixel block earlier.
	 */
	float ty = (height / 512.0f);

	float vertices[] = { 0.0f, 0.0f, 0.0f, ratio, 0.0f, 0.0f, ratio, 1.0f,
			0.0f, 0.0f, 1.0f, 0.0f };

	// in game we'll be drawing the banner upside down. So
	// the first texture coordinate is top left.
	float tvertices[] = { left, top + ty, left + tx, top + ty, left + tx, top,
			left, top };

	float normals[] = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 1.0f, };

	short indices[] = { 0, 1, 2, 0, 2, 3 };

	public CalibrateMesh() {
		super();

		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);

		// we DON'T want to lit this, so drawing will turn off lighting
		this.isLit = false;
	}

}
