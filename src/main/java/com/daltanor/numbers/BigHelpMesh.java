package com.daltanor.numbers;

/**
 * BigHelpMesh contains the vertex and texture coordinates for the big version
 * of the help instructions
 */
public class BigHelpMesh extends NumberMesh {

	// specific coordinates
	float left = 0.0f;
	float top = 0.0f;

	float height = 512;
	float width = 256.0f;
	/**
	 * 256/512 makes a 0.5-by-1 quad, twice as tall as it is wide.
	 */
	float ratio = width / height;
	float tx = (width / 512.0f);
	/**
	 * tx is 0.5 and ty is 1.0, so this mesh takes the whole left half of the texture.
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

	public BigHelpMesh() {
		super();

		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);

		// we DON'T want to lit this, so drawing will turn off lighting
		this.isLit = false;
	}

}
