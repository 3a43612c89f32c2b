package com.daltanor.numbers;

/** Class contains the vertex and texture coordinates for the word "HARD"
 * 
 * 
 *
 */  

public class HardMesh extends NumberMesh {
	
    float left = 0.375f;
    float top = 0.5f;

    float height = 64; 
    float width = 192.0f;
    /**
     * 192/64 makes a 3-by-1 quad.
     */
    float ratio = width/height;
    float tx = (width/512.0f); 
    /**
     * v runs 0.5 to 0.625, the row after MediumMesh's, with u from 0.375 to 0.75.
     */
    float ty = (height/512.0f);   

 
    float vertices[] = {
		0.0f, 0.0f, 0.0f,
		ratio, 0.0f, 0.0f,
		ratio,1.0f, 0.0f,
		0.0f, 1.0f,0.0f
	};
	
	//in game we'll be drawing the banner upside down. So
	//the first texture coordinate is top left.
    float tvertices[] = { 
		left, top+ty,
		left+tx, top+ty,
		left+tx, top,
		left, top
    };
    
    float normals[] = {
        0.0f, 0.0f, 1.0f,
        0.0f, 0.0f, 1.0f,
        0.0f, 0.0f, 1.0f,
        0.0f, 0.0f, 1.0f,
		};
    
    short indices[] =
		{0, 1, 2, 0, 2, 3};
    
    public HardMesh() {
    	super();
    	     
    	this.setVertices(vertices);
        this.setTextureVertices(tvertices);
        this.setNormals(normals);
        this.setIndices(indices);
    }   
    

}
