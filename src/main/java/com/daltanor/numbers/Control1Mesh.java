package com.daltanor.numbers;

/**
 * Control1Mesh contains the vertex and texture coordinates for the control
 * instructions line 1 version
 */
public class Control1Mesh extends NumberMesh {

	// specific coordinates
	float left = 0.5f;
	float top = 0.0f;

	float height = 64;
	float width = 256.0f;
	/**
	 * 256/64 makes a 4-by-1 quad.
	 */
	float ratio = width / height;
	float tx = (width / 512.0f);
	/**
	 * u runs 0.5 to 1.0 and v runs 0 to 0.125. Control2Mesh takes the next 64-pixel row.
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

	public Control1Mesh() {
		super();

		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);

		// we DON'T want to lit this, so drawing will turn off lighting
		this.isLit = false;
	}

}
